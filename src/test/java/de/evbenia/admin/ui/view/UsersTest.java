/*
 * Drives the users explorer of a started example policy through one scenario: a user row is filled
 * in through its editor, the admin row is copied, rows are dropped, a move is undone, a column is
 * sorted and the edited user is removed. The static helpers find rows by index, open editors by
 * double-click, run context-menu entries by index and search an editor's figure tree. Each
 * assertion depends on the row order the steps before it leave.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminChangeEvent;
import de.evbenia.admin.ui.control.AdminChangeEventKey;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Checkbox;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Users made, edited, copied, moved, sorted and deleted in the users explorer. */
class UsersTest {

	@Test
	void administerUsers(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		UserExplorerView view = StartTest.explorer(UserExplorerView.class);
		TreeTable table = view.table;
		UserFacade admin = row(table, 0), neu = row(table, 1);
		UserEditor editor = open(table, neu);
		// Typing an id that is already taken gives a numbered id; the check below expects admin_#2
		// for admin.
		field(editor, I18NKeys.userIdLabel).typeText("admin");
		field(editor, I18NKeys.lastNameLabel).typeText("Smith");
		field(editor, I18NKeys.firstNameLabel).typeText("Jo");
		field(editor, I18NKeys.businessUnitLabel).typeText("Sales");
		field(editor, I18NKeys.adminNoticesLabel).typeText("note");
		field(editor, I18NKeys.newPWLabel).typeText("secret");
		Checkbox noPersonal = find(editor, Checkbox.class, c -> true);
		noPersonal.click();
		assertTrue(noPersonal.isChecked());
		assertEquals("admin_#2 Smith Jo Sales note true", neu.getNetId() + " " + neu.name + " " + neu.firstName
				+ " " + neu.businessUnit + " " + neu.adminNotice + " " + neu.noPersonal);
		// Six characters typed, six asterisks shown: the field holds a mask, not the typed text.
		assertEquals("******", field(editor, I18NKeys.newPWLabel).getText());

		// Typing into the admin's id field leaves its id as it was, as the next line checks.
		field(open(table, admin), I18NKeys.userIdLabel).typeText("x");
		assertEquals("admin", admin.getNetId());
		// The first context-menu entry on the admin puts a copy right below it, with a new
		// numbered id and the same roles.
		menu(table, admin, 0);
		UserFacade copy = row(table, 1);
		assertEquals(List.of("admin", "admin_#3", "admin_#2", "New user"), StartTest.firstColumn(UserExplorerView.class));
		assertArrayEquals(admin.rolesConnector.getElements(), copy.rolesConnector.getElements());

		// Dropping admin on the copy puts it just after the copy, recorded as a userMoved
		// transaction.
		table.drop(List.of(admin), copy, 2);
		assertEquals(List.of("admin_#3", "admin", "admin_#2", "New user"), StartTest.firstColumn(UserExplorerView.class));
		assertEquals(AdminChangeEventKey.userMoved, ((AdminChangeEvent) view.controller.getTopTransaction()).type);
		table.drop(List.of(copy, neu), admin, 0); // the first stays where it is, a move of its own
		assertEquals(List.of("admin_#3", "admin_#2", "admin", "New user"), StartTest.firstColumn(UserExplorerView.class));
		// One undo reverts the whole two-row drop, back to the order the first drop left.
		view.controller.undo();
		assertEquals(List.of("admin_#3", "admin", "admin_#2", "New user"), StartTest.firstColumn(UserExplorerView.class));
		table.clickHeadline(4);
		assertEquals(admin, row(table, 0));

		// The same first entry on the edited user removes its row, hides its facade and closes its
		// editor.
		menu(table, neu, 0);
		assertEquals(List.of("admin", "admin_#3", "New user"), StartTest.firstColumn(UserExplorerView.class));
		assertTrue(neu.isHidden());
		assertFalse(ViewWindowsManager.getDefault().getAllViews().contains(editor));
	}

	static UserFacade row(TreeTable table, int i) {
		return (UserFacade) table.mgr.getRootLine(i).data.getData();
	}

	static UserEditor open(TreeTable table, UserFacade user) {
		table.doubleClick(user);
		List<IViewArea> views = ViewWindowsManager.getDefault().getAllViews();
		// Takes the last view, so it relies on the double-click having added the editor at the
		// end.
		return (UserEditor) views.get(views.size() - 1);
	}

	static void menu(TreeTable table, Object line, int entry) {
		table.selectElement(line, true);
		((Activity) table.openContextMenu(-1).getElements()[entry]).run();
	}

	static TextFigure field(Figure f, II18nMsg label) {
		// Labels are compared by identity, so the key must be the same constant the editor used;
		// with no match find returns null and reading text throws.
		return find(f, LabeledTextFigure.class, l -> l.getLabel() == label).text;
	}

	/**
	 * Depth-first, parent before children, returning the first match; null when nothing in the
	 * tree matches.
	 */
	static <T> T find(Figure f, Class<T> type, Predicate<T> p) {
		if (type.isInstance(f) && p.test(type.cast(f)))
			return type.cast(f);
		for (Figure c : f.getChildren()) {
			T t = find(c, type, p);
			if (t != null)
				return t;
		}
		return null;
	}
}
