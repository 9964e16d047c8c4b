/*
 * Exports users, roles and access groups of one policy through the explorers' context menus into
 * the folder named by evbenia.files, then starts a second policy and imports them. It checks the
 * explorers' lines, the links between imported users, roles and groups, and undo and redo of each
 * import. The static ctl holds the controller of the policy started last, so helpers and
 * assertions after a start act on that policy. A second test shows that import files without the
 * expected content report one error per kind and leave the undo history unchanged.
 */
package de.evbenia.admin.ui.view;

import static de.evbenia.admin.ui.view.StartTest.explorer;
import static de.evbenia.admin.ui.view.StartTest.firstColumn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.environment.Environment;
import de.evbenia.workbench.JobTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Export from one policy through the explorers' menus, import into another. */
class ExportImportTest {

	/**
	 * Reassigned on every start, so it refers to the policy started last.
	 */
	static AdminViewController ctl;

	@Test
	void exportAndImportUsersRolesAndGroups(@TempDir Path dir) throws Exception {
		// Export files are written to, and import files read from, this folder shared by both
		// policies.
		System.setProperty("evbenia.files", dir.toString());
		// Appends to the example's access.xml bob with roles Sales and Buyers, dan without roles,
		// roles Buyers and Traders, and the groups Buyers group with three rules and Traders
		// group.
		start(dir.resolve("a/policy"), "<user netId=\"bob\" name=\"Bob\" firstName=\"B\" businessUnit=\"\" adminNotice=\"\" noPersonal=\"false\" activeSince=\"0\" lastLogin=\"0\"><role name=\"Sales\"/><role name=\"Buyers\"/></user>"
				+ "<user netId=\"dan\" name=\"Dan\" firstName=\"\" businessUnit=\"\" adminNotice=\"\" noPersonal=\"false\" activeSince=\"0\" lastLogin=\"0\"/>"
				+ "<role name=\"Buyers\"><user netId=\"bob\"/><group name=\"Buyers group\"/></role><role name=\"Traders\"/>"
				+ "<group name=\"Buyers group\"><role name=\"Buyers\"/><rule type=\"2\" key=\"1\" typeKey=\"0\" privilege=\"3\"/>"
				+ "<rule type=\"3\" key=\"12\" typeKey=\"1\" privilege=\"2\"/><rule type=\"1\" key=\"102\" typeKey=\"0\" privilege=\"2\"/></group><group name=\"Traders group\"/>");
		// Each explorer exports its two selected lines; in all three the entry is found by the
		// image key export-users.
		menu(GroupExplorerView.class, "Buyers group,Traders group", "export-users");
		menu(RoleExplorerView.class, "Buyers,Traders", "export-users");
		menu(UserExplorerView.class, "bob,dan", "export-users");

		// The second policy adds user carl and sees the exported files through the shared folder.
		start(dir.resolve("b/policy"), "<user netId=\"carl\" name=\"Carl\" firstName=\"\" businessUnit=\"\" adminNotice=\"\" noPersonal=\"false\" activeSince=\"0\" lastLogin=\"0\"/>");
		// Imports twice; the first round is undone in reverse order and redone, and the second
		// meets elements already present, yet the final lists hold each one once.
		for (int i = 0; i < 2; i++) {
			menu(UserExplorerView.class, "admin", "import-users");
			menu(GroupExplorerView.class, "Sales group", "import-users");
			menu(RoleExplorerView.class, "Sales", "import-users");
			if (i == 0) {
				// The first undo reverts the role import: Buyers and Traders vanish and bob keeps
				// only Sales; the next undos revert groups and then users, and three redos restore
				// all.
				ctl.undo();
				assertEquals(List.of("Administrator", "Import Manager", "Sales", "New role"), firstColumn(RoleExplorerView.class));
				assertEquals(List.of("Sales"), names(ctl.getUsersConnector().getElementsWithoutNew()[1].rolesConnector.getElements(), r -> r.name));
				ctl.undo();
				assertEquals(List.of("PROTECTED", "Sales group", "New access group"), firstColumn(GroupExplorerView.class));
				ctl.undo();
				assertEquals(List.of("admin", "carl", "New user"), firstColumn(UserExplorerView.class));
				ctl.redo();
				ctl.redo();
				ctl.redo();
			}
		}
		// Imported users come before carl.
		assertEquals(List.of("admin", "bob", "dan", "carl", "New user"), firstColumn(UserExplorerView.class));
		assertEquals(List.of("Administrator", "Import Manager", "Sales", "Buyers", "Traders", "New role"), firstColumn(RoleExplorerView.class));
		assertEquals(List.of("PROTECTED", "Sales group", "Buyers group", "Traders group", "New access group"), firstColumn(GroupExplorerView.class));
		UserFacade bob = ctl.getUsersConnector().getElementsWithoutNew()[1];
		assertEquals("Bob", bob.name);
		assertEquals(List.of("Sales", "Buyers"), names(bob.rolesConnector.getElements(), r -> r.name));
		RoleFacade buyers = ctl.getRolesConnector().getElementsWithoutNew()[3];
		assertEquals(List.of("bob"), names(buyers.userConnector.getElementsWithoutNew(), UserFacade::getNetId));
		assertEquals(List.of("Buyers group"), names(buyers.groupConnector.getElements(), g -> g.name));
		GroupFacade group = ctl.getGroupsConnector().getElementsWithoutNew()[2];
		// Each unit name carries its privilege appended, so Customer3 is Customer with privilege
		// 3; all three rules of Buyers group arrive.
		assertEquals(List.of("Customer3", "Customer.city2", "Customers2"), names(group.unitConnector.getElementsWithoutNew(), r -> r.getUnitName() + r.privilege));
	}

	@Test
	void wrongFileReportsLoadProblemAndChangesNothing(@TempDir Path dir) throws Exception {
		System.setProperty("evbenia.files", dir.toString());
		start(dir.resolve("policy"), "");
		// Writes an empty access element into each file the import reads; the prefix matches the
		// policy folder name, as with the two policy folders of the first test.
		for (String name : List.of("users", "roles", "privileges"))
			Files.writeString(dir.resolve("policy_" + name + "_export.xml"), "<access/>");
		// Recorded to show that a failed import adds no transaction.
		Object top = ctl.getTopTransaction();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			menu(UserExplorerView.class, "admin", "import-users");
			menu(RoleExplorerView.class, "Sales", "import-users");
			menu(GroupExplorerView.class, "Sales group", "import-users");
		} finally {
			System.setErr(oldErr);
		}
		for (String what : List.of("user", "role", "access group"))
			assertTrue(err.toString().contains("ERROR: The " + what + " could not be imported."), err.toString());
		assertEquals(top, ctl.getTopTransaction());
		assertEquals(List.of("admin", "New user"), firstColumn(UserExplorerView.class));
	}

	/**
	 * Copies the example into the folder, inserts added before the closing access tag, starts it
	 * and refreshes ctl.
	 */
	private static void start(Path policy, String added) throws Exception {
		Files.createDirectories(policy);
		File copy = JobTestSupport.copyExample(policy);
		Path access = policy.resolve("access.xml");
		Files.writeString(access, Files.readString(access).replace("</access>", added + "</access>"));
		JobTestSupport.start(copy);
		ctl = (AdminViewController) Environment.getDefault().getComponent("AdminViewController");
	}

	/** Selects the lines named in the comma-separated list and runs the menu entry. */
	private static void menu(Class<? extends CommonExplorerView<?, ?>> type, String lines, String image) {
		TreeTable table = explorer(type).table;
		// Clears any selection, then adds each root line whose first cell is in the list.
		table.selectElement(null, true);
		for (int i = 0; i < table.mgr.getLinesCount(); i++)
			if (List.of(lines.split(",")).contains(table.mgr.getRootLine(i).cells.get(0).getText()))
				table.addToSelection(table.mgr.getRootLine(i).data.getData());
		// Runs each entry whose image equals the key; no match does nothing.
		for (Object entry : table.openContextMenu(-1).getElements())
			if (image.equals(((Activity) entry).image))
				((Activity) entry).run();
	}

	/**
	 * Maps the elements through name in array order.
	 */
	private static <T> List<String> names(T[] list, Function<T, String> name) {
		List<String> names = new ArrayList<>();
		for (T t : list)
			names.add(name.apply(t));
		return names;
	}
}
