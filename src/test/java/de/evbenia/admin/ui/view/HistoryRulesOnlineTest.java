/*
 * Tests the admin history dialog, the rule-occurrence dialog and the online-users dialog; each is
 * opened by sending its command to CommandDistributor and is then inspected through its figure
 * tree. find walks the tree depth-first, press looks up a button by its caption object, and lines
 * flattens a TreeTable to indented text with every digit masked, so times and counters compare
 * stably. policy() rewrites the copied access.xml to login mode 35 with a second administrator.
 * login() starts the job on a waiting thread, answers the credentials dialog and joins that
 * thread.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.handlers.OpenAdminHistoryDialogHandler;
import de.evbenia.admin.ui.handlers.OpenCheckOnlineUserDialogHandler;
import de.evbenia.admin.ui.handlers.OpenRuleOccurrenceDialogHandler;
import de.evbenia.admin.ui.history.view.AdminHistoryDialog;
import de.evbenia.admin.ui.login.CredentialsDialog;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.SelectionListFigure;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.system.FocusManager;
import de.evbenia.core.ui.text.managed.ManagedTextFigure;
import de.evbenia.core.ui.treetable.control.TreeLine;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;
import de.evbenia.workbench.JobTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Admin history, rule occurrences, online users and locks. */
class HistoryRulesOnlineTest {

	/**
	 * JUnit injects a new directory for each test; policy() and the tests both write into it.
	 */
	@TempDir
	Path dir;

	/** The example with login mode 35 and a second administrator "boss". */
	private File policy() throws Exception {
		File policy = JobTestSupport.copyExample(dir);
		Path access = dir.resolve("access.xml");
		// String.replace swaps every quoted "0" in the file; the second replacement puts user boss
		// with the Administrator role in front of that role and lists boss as its member.
		Files.writeString(access, Files.readString(access).replace("\"0\"", "\"35\"").replace("<role name=\"Administrator\">",
				"<user netId=\"boss\" name=\"Boss\" firstName=\"Bo\"><role name=\"Administrator\"/></user>"
				+ "<role name=\"Administrator\"><user netId=\"boss\"/>"));
		return policy;
	}

	private static void login(File policy, String id) throws Exception {
		// The returned thread blocks in the login, so the loop polls up to 500 times at 10 ms,
		// about five seconds, until the credentials dialog is visible.
		Thread main = JobTestSupport.startWaiting(policy);
		for (int i = 0; i < 500 && (JobTestSupport.window(CredentialsDialog.class) == null
				|| !JobTestSupport.window(CredentialsDialog.class).isVisible()); i++)
			Thread.sleep(10);
		// The focused field is read anew for each entry, so Enter in the id field has to move the
		// focus to the password field that receives "x".
		for (String text : new String[] {id, "x"}) {
			TextFigure field = (TextFigure) FocusManager.getDefault().getFocus();
			field.typeText(text);
			field.pressEnter();
		}
		// Waits at most five seconds for the start to finish after the login.
		main.join(5000);
	}

	private static Figure open(CommandType command, Class<? extends WorkbenchWindow> type) {
		CommandDistributor.handleCommand(command, null);
		return JobTestSupport.window(type).getRootPane();
	}

	/**
	 * Pre-order: a matching figure comes before its matching descendants, and children keep their
	 * own order.
	 */
	private static <T> List<T> find(Figure figure, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(figure))
			found.add(type.cast(figure));
		for (Figure child : figure.getChildren())
			found.addAll(find(child, type));
		return found;
	}

	private static boolean press(Figure root, II18nMsg caption) {
		for (Button button : find(root, Button.class))
			if (button.getMsg() == caption) {
				button.press();
				return true;
			}
		return false;
	}

	/** Lines as "+ cell | cell" (+: expanded), children indented, digits as #. */
	private static List<String> lines(TreeTable table) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < table.mgr.getLinesCount(); i++)
			add(texts, table.mgr.getRootLine(i), "");
		return texts;
	}

	private static void add(List<String> texts, TreeLine line, String indent) {
		List<String> cells = new ArrayList<>();
		line.cells.forEach(cell -> cells.add(cell.getText()));
		// The plus needs both an expanded line and at least one child, so an expanded leaf shows
		// no mark.
		String mark = line.expanded && !line.children.isEmpty() ? "+ " : "";
		// For example a cell reading "NEW_USER_12" is stored as "NEW_USER_##", which keeps results
		// independent of times and counters.
		texts.add((indent + mark + String.join(" | ", cells)).replaceAll("\\d", "#"));
		// Children are listed whether or not their parent is expanded; only the mark shows
		// expansion.
		for (TreeLine child : line.children)
			add(texts, child, indent + "  ");
	}

	private static void newUserAndSave() {
		TreeTable users = StartTest.explorer(UserExplorerView.class).table;
		// The last root line is the new-user line; double-clicking it and saving records a created
		// user in the history.
		users.doubleClick(users.mgr.getRootLine(users.mgr.getLinesCount() - 1).data.getData());
		CurrentUserManager.getDefault().pers.saveData();
	}

	@Test
	void historyShowsEachSaveNewestFirst() throws Exception {
		File policy = policy();
		login(policy, "admin");
		RoleExplorerView roles = StartTest.explorer(RoleExplorerView.class);
		RoleEditor sales = RolesTest.open(roles.table, roles.connector.getElements()[2]);
		TextFigure role = ((LabeledTextFigure) sales.getChildren().get(1)).text;
		TreeTable users = StartTest.explorer(UserExplorerView.class).table;
		TextFigure name = UsersTest.field(UsersTest.open(users, UsersTest.row(users, 0)), I18NKeys.lastNameLabel);
		role.typeText("Buyers");
		name.typeText("Smith");
		role.typeText("Traders");
		name.typeText("Jones");
		newUserAndSave();
		((SessionManager) Environment.getDefault().getComponent("SessionManager")).dispose();
		login(policy, "boss");
		newUserAndSave();
		TreeTable table = find(open(OpenAdminHistoryDialogHandler.COMMAND, AdminHistoryDialog.class), TreeTable.class).get(0);
		// Boss's save comes first as the newest. Within the admin save the four edits follow in
		// typing order, and its heading already shows the last name Jones. The second created user
		// gets a numbered id.
		assertEquals(List.of("+ Bo Boss (boss), ####-##-## ##:##", "  User NEW_USER_## created",
				"+ Jones (admin), ####-##-## ##:##", "  Role renamed to Buyers", "  Last name of user admin changed to Smith",
				"  Role renamed to Traders", "  Last name of user admin changed to Jones", "  User NEW_USER created"), lines(table));
	}

	@Test
	void historyExpandsFiveSectionsAndHidesNonPublicEntries() throws Exception {
		StringBuilder xml = new StringBuilder("<history>");
		// Time i is i days after the epoch and the modifier letter is 'a' + i, so 3 gives "md" and
		// 7 gives "mh". Only i = 1 has no public entry, and every second entry is non-public.
		for (int i : new int[] {3, 1, 7, 5, 2, 6, 4}) // saves stored out of time order, as by two machines
			xml.append("<modification modifier=\"m").append((char) ('a' + i)).append("\" time=\"").append(i * 86400000L)
					.append("\"><entry isPublic=\"").append(i > 1).append("\" text=\"t\"/><entry isPublic=\"false\" text=\"x\"/></modification>");
		Files.writeString(JobTestSupport.copyExample(dir).toPath().resolve("history.xml"), xml + "</history>");
		JobTestSupport.start(dir.toFile());
		List<String> lines = lines(find(open(OpenAdminHistoryDialogHandler.COMMAND, AdminHistoryDialog.class), TreeTable.class).get(0));
		// Sorted newest first, 7, 6, 5, 4 and 3 make the five expanded sections, entries 0 to 9.
		// Entry 2, "mc", follows collapsed with its child still listed. Entry 1, "mb", has nothing
		// public and is left out, which gives 12 lines.
		assertEquals(List.of("+ md, ####-##-## ##:##", "  t", "mc, ####-##-## ##:##", "  t"), lines.subList(8, 12));
		assertEquals(12, lines.size());
		assertEquals("+ mh, ####-##-## ##:##", lines.get(0));
	}

	@Test
	void ruleOccurrencesOfAPath() throws Exception {
		Path views = JobTestSupport.copyExample(dir).toPath().resolve("views.xml");
		// Adds a subview "Deep" of type OrderItem, with a line rule on price, after the Quantity
		// column; it later appears as "Orders ---> Items ---> Deep".
		Files.writeString(views, Files.readString(views).replace("<column name=\"Quantity\" rule=\"quantity\"/>",
				"<column name=\"Quantity\" rule=\"quantity\"/><subview name=\"Deep\" type=\"OrderItem\"><line rule=\"price\"/></subview>"));
		JobTestSupport.start(dir.toFile());
		// Without the policy() rewrite, no handler exists for the online-users command.
		assertEquals(0, CommandDistributor.getHandlers(OpenCheckOnlineUserDialogHandler.COMMAND).length);
		Figure root = open(OpenRuleOccurrenceDialogHandler.COMMAND, RuleOccurrenceDialog.class);
		SelectionListFigure types = find(root, SelectionListFigure.class).get(0);
		// The first label is empty, so select(1), select(2) and select(3) pick Customer, Order and
		// OrderItem.
		assertEquals(List.of("", "Customer", "Order", "OrderItem"), types.getLabels().stream().map(I18NMessages::getMessage).toList());
		TextFigure path = find(root, ManagedTextFigure.class).get(0);
		TreeTable table = find(root, TreeTable.class).get(0);
		types.select(2);
		path.typeText("amount");
		// Each hit is grouped under its view, whose second cell is empty; the path also matches
		// inside a longer expression such as the variable total.
		assertEquals(List.of("+ Orders | ", "  Variable total | amount + items[quantity > #].price",
				"+ Large orders | ", "  Column Amount of Order | amount"), lines(table));
		types.select(1);
		path.typeText("city");
		assertEquals(List.of("+ Customers | ", "  Column City of Customer | city", "+ Large orders | ",
				"  Column Customer of Order | customer.name, customer.city", "+ Customers by city | ",
				"  Column City of Customer | city", "  Variable city | city"), lines(table));
		types.select(3);
		path.typeText("product");
		assertEquals(List.of("+ Orders ---> Items | ", "  Line rule | product", "  Column Product of OrderItem | product"), lines(table));
		// With OrderItem still selected, price is found both from Order as items.price and
		// directly in the Deep subview's line rule.
		path.typeText("price");
		assertEquals(List.of("+ Orders | ", "  Column Amount of Order | items.price * items.quantity",
				"  Variable total | amount + items[quantity > #].price",
				"+ Orders ---> Items ---> Deep | ", "  Line rule | price"), lines(table));
		path.typeText("nowhere");
		// A path with no occurrence leaves the table empty.
		assertEquals(List.of(), lines(table));
	}

	@Test
	void administratorDeletesLocksAndSessions() throws Exception {
		File policy = policy();
		Files.createDirectories(dir.resolve("locks"));
		Files.createDirectories(dir.resolve("sessions"));
		// Each file holds a user id and a millisecond time; boss is a known user, carl is not.
		Files.writeString(dir.resolve("locks/a.lock"), "boss\n1700000000000\n");
		Files.writeString(dir.resolve("locks/b.lock"), "carl\n1700000000000\n");
		Files.writeString(dir.resolve("sessions/a.session"), "boss\n1700000000000\n");
		login(policy, "admin");
		Figure root = open(OpenCheckOnlineUserDialogHandler.COMMAND, CheckOnlineUsersDialog.class);
		TreeTable locks = find(root, TreeTable.class).get(0);
		TreeTable sessions = find(root, TreeTable.class).get(1);
		// Only the text before the first comma is compared. A known user shows as "Bo Boss (boss)"
		// and an unknown id as it is; the admin's own login adds its session.
		assertEquals(List.of("Bo Boss (boss)", "carl"), lines(locks).stream().map(s -> s.split(",")[0]).toList());
		assertEquals(List.of("Bo Boss (boss)", "admin"), lines(sessions).stream().map(s -> s.split(",")[0]).toList());

		// Both locks are selected, so one press removes both files and the table shows its empty
		// text; a further press returns false.
		locks.addToSelection(locks.mgr.getRootLine(0).data.getData());
		locks.addToSelection(locks.mgr.getRootLine(1).data.getData());
		assertTrue(press(root, I18NKeys.deleteLock));
		assertEquals(0, dir.resolve("locks").toFile().list().length);
		assertEquals(List.of("No lock"), lines(locks));
		assertFalse(press(root, I18NKeys.deleteLock));

		sessions.selectElement(sessions.mgr.getRootLine(0).data.getData(), true);
		assertTrue(press(root, I18NKeys.deleteSession));
		// The second press comes without a new selection and still removes the last session, the
		// admin's own.
		assertEquals(1, lines(sessions).size());
		assertTrue(press(root, I18NKeys.deleteSession));
		assertEquals(0, dir.resolve("sessions").toFile().list().length);
		assertEquals(List.of("No user online"), lines(sessions));
		assertFalse(press(root, I18NKeys.deleteSession));
	}
}
