/*
 * Reads back two dialogs opened from context menus: the privilege tree of a role and the groups
 * that hold rules for one element. lines takes the last window of the requested class in the
 * windows manager's sequence, reads its private field table by reflection and flattens it with
 * add. runLast runs the final entry of a menu, which both tests use to open the dialog.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.ui.treetable.control.TreeLine;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.workbench.JobTestSupport;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Privilege tree of a role, rules for an element. */
class PrivilegeDialogsTest {

	/** The lines of the newest open dialog of that class; its private table is reached by reflection. */
	static List<String> lines(Class<? extends WorkbenchWindow> type) throws Exception {
		List<WorkbenchWindow> open = WindowsManager.getDefault().getWindowsInSequence();
		open.removeIf(w -> !type.isInstance(w));
		// getDeclaredField finds only a field declared in exactly that class; a field inherited
		// from a superclass would throw NoSuchFieldException.
		Field f = type.getDeclaredField("table");
		f.setAccessible(true);
		List<String> l = new ArrayList<>();
		TreeTable t = (TreeTable) f.get(open.get(open.size() - 1));
		for (int i = 0; i < t.mgr.getLinesCount(); i++)
			add(l, t.mgr.getRootLine(i), "");
		return l;
	}

	static void add(List<String> l, TreeLine line, String indent) {
		// A single cell gives its text alone; two or more give the first two joined by "|", so
		// "Customer|" is a line whose second cell is empty. Children get one more space.
		l.add(indent + line.cells.get(0).getText() + (line.cells.size() > 1 ? "|" + line.cells.get(1).getText() : ""));
		for (TreeLine child : line.children)
			add(l, child, indent + " ");
	}

	static void runLast(MenuElementContainer menu) {
		Object[] e = menu.getElements();
		((Activity) e[e.length - 1]).run();
	}

	@Test
	void roleRuleTreeShowsWhatItsGroupsGrant(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		TreeTable roles = StartTest.explorer(RoleExplorerView.class).table;
		roles.selectElement(roles.mgr.getRootLine(2).data.getData(), true);
		runLast(roles.openContextMenu(-1));
		runLast(roles.openContextMenu(-1));
		// Each grant names the group it comes from; parent lines carry an empty second cell.
		assertEquals(List.of("Customer|", " Customer.city|read only in Sales group", "Order|read/write in Sales group",
				"Sales|", " Orders|visible in Sales group"), lines(PrivilegeTreeDialog.class));
		// The entry is run twice, yet only two windows are open in total afterwards.
		assertEquals(2, WindowsManager.getDefault().getWindowsInSequence().size());
	}

	@Test
	void rulesForElementListGroupsAndTheirRoles(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		TreeTable rules = AccessRulesTest.rules("Sales group");
		rules.selectElement(AccessRulesTest.rule(rules, 1), true);
		runLast(rules.openContextMenu(1));
		// PROTECTED is listed without roles, while Sales group is followed by its role Sales one
		// level down.
		assertEquals(List.of("PROTECTED no read", "Sales group read only", " Sales"), lines(RulesForElementDialog.class));
		rules.selectElement(AccessRulesTest.rule(rules, 2), true);
		runLast(rules.openContextMenu(1));
		// The second element is ruled only in Sales group, whose rule text is empty here.
		assertEquals(List.of("Sales group ", " Sales"), lines(RulesForElementDialog.class));
	}
}
