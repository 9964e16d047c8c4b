/*
 * Drives the group explorer and group editor through their figures, each test on a fresh copy of
 * the example store. The first test takes the trailing "New access group" line, opens its editor,
 * and renames the group. It then links the Sales role by a drop, unlinks it again, and deletes the
 * group from the explorer menu. The second test checks that the first group, PROTECTED, has an
 * empty context menu, ignores typing into its name and hides its roles table. Views are found with
 * StartTest.explorer and editors are opened with RolesTest.open.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Access groups administered from the groups explorer and the group editor. */
class GroupsTest {

	@Test
	void groupCreatedRenamedGivenRolesAndDeleted(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		GroupExplorerView groups = StartTest.explorer(GroupExplorerView.class);
		// Element 2 is the last explorer line, shown as "New access group", as the assertion on
		// its name below confirms.
		GroupFacade group = groups.connector.getElements()[2];
		GroupEditor editor = RolesTest.open(groups.table, group);
		editor.revalidate();
		// After revalidate, child 3 must start exactly 10 below the bottom edge of child 1, the
		// labeled name field.
		assertEquals(editor.getChildren().get(1).bounds.getBottom().y + 10, editor.getChildren().get(3).bounds.y);
		assertEquals("New access group", group.name);
		TextFigure name = ((LabeledTextFigure) editor.getChildren().get(1)).text;
		// The blank entry is followed by the real name; only the final value is checked, and it
		// reaches the facade at once.
		name.typeText(" ");
		name.typeText("Buyers group");
		assertEquals("Buyers group", group.name);

		RoleFacade sales = StartTest.explorer(RoleExplorerView.class).connector.getElements()[2];
		TreeTable roles = (TreeTable) editor.getChildren().get(4);
		// A drop with no target and index 0 returns true when accepted, and the link must then
		// show on both sides, in the group's connector and in the role's.
		assertTrue(roles.drop(List.of(sales), null, 0));
		assertTrue(group.rolesConnector.contains(sales) && sales.groupConnector.contains(group));
		roles.selectElement(sales, true);
		roles.deleteSelectedLines();
		assertFalse(group.rolesConnector.contains(sales) || sales.groupConnector.contains(group));

		// Running the first context-menu entry deletes the group; the explorer then lists the same
		// three lines as at start.
		groups.table.selectElement(group, true);
		((Activity) groups.table.openContextMenu(-1).getElements()[0]).run();
		assertEquals(List.of("PROTECTED", "Sales group", "New access group"), StartTest.firstColumn(GroupExplorerView.class));
	}

	@Test
	void protectedGroupOffersNoMenuAndNoRename(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		GroupExplorerView groups = StartTest.explorer(GroupExplorerView.class);
		GroupFacade group = groups.connector.getElements()[0];
		groups.table.selectElement(group, true);
		// The protected group yields no menu entries at all, so the explorer offers no way to
		// delete it.
		assertEquals(0, groups.table.openContextMenu(-1).getElements().length);
		GroupEditor editor = RolesTest.open(groups.table, group);
		((LabeledTextFigure) editor.getChildren().get(1)).text.typeText("X");
		assertEquals("PROTECTED", group.name);
		// Child 4 is the roles table, which stays hidden for this group.
		assertFalse(editor.getChildren().get(4).isVisible());
	}
}
