/*
 * Tests the role explorer and role editor on fresh copies of the example. A role is taken from the
 * trailing "New role" line, renamed, linked to a user and to a group by drops, unlinked again, and
 * deleted. The first two roles must refuse the menu, renaming and group links, and a drop before a
 * user must keep the dropped users' order. open, shared with the other tests, double-clicks an
 * element and returns the open view whose key is that very object.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Roles administered from the roles explorer and the role editor. */
class RolesTest {

	@Test
	void roleCreatedRenamedAssignedAndDeleted(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		RoleExplorerView roles = StartTest.explorer(RoleExplorerView.class);
		// Element 3 is the trailing "New role" line.
		RoleFacade role = roles.connector.getElements()[3];
		RoleEditor editor = open(roles.table, role);
		assertEquals("New role", role.name);
		TextFigure name = ((LabeledTextFigure) editor.getChildren().get(1)).text;
		name.typeText(" ");
		// The name is stored trimmed, so " Buyers " becomes "Buyers".
		name.typeText(" Buyers ");
		assertEquals("Buyers", role.name);
		// A second double click on the same role returns the editor already open, not a new one.
		assertSame(editor, open(roles.table, role));

		UserFacade admin = StartTest.explorer(UserExplorerView.class).connector.getElements()[0];
		TreeTable users = (TreeTable) editor.getChildren().get(3);
		// Each link must appear on both sides; removing the user by the first menu entry and the
		// group by deleteSelectedLines must clear both sides too.
		assertTrue(users.drop(List.of(admin), null, 0));
		assertTrue(role.userConnector.contains(admin) && admin.rolesConnector.contains(role));
		users.selectElement(admin, true);
		((Activity) users.openContextMenu(-1).getElements()[0]).run();
		assertFalse(role.userConnector.contains(admin) || admin.rolesConnector.contains(role));

		GroupFacade sales = StartTest.explorer(GroupExplorerView.class).connector.getElements()[1];
		TreeTable groups = (TreeTable) editor.getChildren().get(4);
		assertTrue(groups.drop(List.of(sales), null, 0));
		assertTrue(role.groupConnector.contains(sales) && sales.rolesConnector.contains(role));
		groups.selectElement(sales, true);
		groups.deleteSelectedLines();
		assertFalse(role.groupConnector.contains(sales) || sales.rolesConnector.contains(role));

		roles.table.selectElement(role, true);
		((Activity) roles.table.openContextMenu(-1).getElements()[0]).run();
		// After the delete, the explorer lists the same four lines as at start.
		assertEquals(List.of("Administrator", "Import Manager", "Sales", "New role"), StartTest.firstColumn(RoleExplorerView.class));
	}

	@Test
	void builtInRolesOfferNoMenuNoRenameNoGroups(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		RoleExplorerView roles = StartTest.explorer(RoleExplorerView.class);
		// Elements 0 and 1 are Administrator and Import Manager.
		for (int i = 0; i < 2; i++) {
			RoleFacade role = roles.connector.getElements()[i];
			roles.table.selectElement(role, true);
			assertEquals(0, roles.table.openContextMenu(-1).getElements().length);
			RoleEditor editor = open(roles.table, role);
			String old = role.name;
			((LabeledTextFigure) editor.getChildren().get(1)).text.typeText("X");
			assertEquals(old, role.name);
			assertFalse(editor.getChildren().get(4).isVisible());
		}
	}

	@Test
	void usersDroppedBeforeAUserKeepTheirOrder(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		UserExplorerView ux = StartTest.explorer(UserExplorerView.class);
		// At start the list is admin and the new-user line. Double-clicking index 1 creates a user
		// and pushes the new-user line to index 2, which creates a second one, giving three real
		// users.
		for (int i = 1; i < 3; i++)
			ux.table.doubleClick(ux.connector.getElements()[i]);
		UserFacade[] u = ux.connector.getElementsWithoutNew();
		RoleExplorerView roles = StartTest.explorer(RoleExplorerView.class);
		RoleFacade sales = roles.connector.getElements()[2];
		RoleEditor editor = open(roles.table, sales);
		TreeTable users = (TreeTable) editor.getChildren().get(3);
		users.drop(List.of(u[0]), null, 0);
		// u[0] is dropped first; then u[1] and u[2] are dropped before it, so the result is u[1],
		// u[2], u[0], with the pair in its dropped order.
		users.drop(List.of(u[1], u[2]), u[0], 0);
		assertArrayEquals(new UserFacade[] {u[1], u[2], u[0]}, sales.userConnector.getElements());
	}

	/**
	 * The cast is unchecked, and the type comes from the caller's target; null comes back when no
	 * view has the element as its key, compared by identity.
	 */
	static <T> T open(TreeTable table, Object element) {
		table.doubleClick(element);
		for (IViewArea view : ViewWindowsManager.getDefault().getAllViews())
			if (view.getViewKey() == element)
				return (T) view;
		return null;
	}
}
