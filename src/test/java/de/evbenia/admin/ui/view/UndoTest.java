/*
 * Performs a series of user, role and group changes through the explorers and editors, and after
 * each step records a text snapshot of the whole model together with the controller's top
 * transaction. It then undoes once and redoes, walks back through all snapshots, and walks forward
 * again. A step counts as undoable only where the top transaction object changed, so a step that
 * leaves it unchanged, such as opening an editor, must not change the snapshot either.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.undo.UndoService;
import de.evbenia.environment.Environment;
import de.evbenia.workbench.JobTestSupport;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every user id, role and group change is undone and redone exactly, each in one step; a batch move is one step. */
class UndoTest {

	/**
	 * Set at the start of the test from the component of the started environment; record and state
	 * read it.
	 */
	AdminViewController c;
	List<String> states = new ArrayList<>();
	/**
	 * Runs parallel to states: entry i is the top transaction after step i, compared by identity.
	 */
	List<Object> tops = new ArrayList<>();

	@Test
	void changesUndoneAndRedone(@TempDir Path dir) throws Exception {
		c = (AdminViewController) JobTestSupport.start(JobTestSupport.copyExample(dir)).getComponent("AdminViewController");
		RoleExplorerView roles = StartTest.explorer(RoleExplorerView.class);
		GroupExplorerView groups = StartTest.explorer(GroupExplorerView.class);
		UserFacade admin = c.getUsersConnector().getElements()[0];
		RoleFacade[] r = roles.connector.getElements();
		GroupFacade[] g = groups.connector.getElements();
		record();
		UserExplorerView uv = StartTest.explorer(UserExplorerView.class);
		// Element 1 is the line after admin; the id field of its editor is kept and typed into
		// again later.
		TextFigure kmeyer = UsersTest.field(UsersTest.open(uv.table, c.getUsersConnector().getElements()[1]), I18NKeys.userIdLabel);
		kmeyer.typeText("kmeyer");
		record();
		UsersTest.open(uv.table, c.getUsersConnector().getElements()[2]);
		record();
		// The same field as before receives a second id.
		kmeyer.typeText("tbauer");
		record();
		RoleEditor re = RolesTest.open(roles.table, r[3]);
		record();
		((LabeledTextFigure) re.getChildren().get(1)).text.typeText("Buyers");
		record();
		TreeTable users = (TreeTable) re.getChildren().get(3), rg = (TreeTable) re.getChildren().get(4);
		users.drop(List.of(admin), null, 0);
		record();
		users.selectElement(admin, true);
		((Activity) users.openContextMenu(-1).getElements()[0]).run();
		record();
		rg.drop(List.of(g[1]), null, 0);
		record();
		rg.selectElement(g[1], true);
		rg.deleteSelectedLines();
		record();
		GroupEditor ge = RolesTest.open(groups.table, g[2]);
		record();
		((LabeledTextFigure) ge.getChildren().get(1)).text.typeText("Buyers group");
		record();
		TreeTable gr = (TreeTable) ge.getChildren().get(4);
		gr.drop(List.of(r[2]), null, 0);
		record();
		gr.drop(List.of(r[3]), null, 0);
		record();
		gr.selectElement(r[2], true);
		gr.deleteSelectedLines();
		record();
		groups.table.selectElement(g[2], true);
		((Activity) groups.table.openContextMenu(-1).getElements()[0]).run();
		record();
		roles.table.selectElement(r[3], true);
		((Activity) roles.table.openContextMenu(-1).getElements()[0]).run();
		record();
		// Moving two roles before the first in one drop must form one transaction and undo in one
		// step.
		roles.table.drop(List.of(r[2], r[1]), r[0], 0);
		record();

		UndoService undo = UndoService.getDefault();
		undo.undo();
		// A single undo must return exactly to the state before the last step.
		assertEquals(states.get(states.size() - 2), state());
		undo.redo();
		// Walking back from the last snapshot, an undo is issued only where the top transaction
		// differs from the one before, so none is issued for a step that only opened an editor.
		for (int i = states.size() - 1; i > 0; i--) {
			if (tops.get(i) != tops.get(i - 1))
				undo.undo();
			assertEquals(states.get(i - 1), state(), "undo " + i);
		}
		for (int i = 1; i < states.size(); i++) {
			if (tops.get(i) != tops.get(i - 1))
				undo.redo();
			assertEquals(states.get(i), state(), "redo " + i);
		}
	}

	void record() {
		states.add(state());
		tops.add(c.getTopTransaction());
	}

	String state() {
		// The user list comes first, then each user's id and roles, each role's name, users and
		// groups, and each group's name and roles; the new-entry lines are left out.
		StringBuilder b = new StringBuilder(Arrays.toString(c.getUsersConnector().getElementsWithoutNew()));
		for (UserFacade u : c.getUsersConnector().getElementsWithoutNew())
			b.append(u.getNetId()).append(Arrays.toString(u.rolesConnector.getElements()));
		for (RoleFacade r : c.getRolesConnector().getElementsWithoutNew())
			b.append(r.name).append(Arrays.toString(r.userConnector.getElements())).append(Arrays.toString(r.groupConnector.getElements()));
		for (GroupFacade g : c.getGroupsConnector().getElementsWithoutNew())
			b.append(g.name).append(Arrays.toString(g.rolesConnector.getElements()));
		return b.toString();
	}
}
