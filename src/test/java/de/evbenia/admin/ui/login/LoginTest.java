/*
 * Drives the login flow end to end. Each test starts the application on a background thread
 * through JobTestSupport and waits until that thread blocks on a visible dialog. It then types
 * into the dialog's text figures and presses its buttons, and finally joins the thread to read the
 * resulting CurrentUserManager. Every test gets its own copy of the example policy, whose
 * access.xml is rewritten before start. The helpers await, loginEnds and the tests share the main
 * field, so start must run before them.
 */
package de.evbenia.admin.ui.login;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.handlers.*;
import de.evbenia.admin.ui.view.AdminWorkbenchWindow;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.dialogs.DialogKeys;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.HyperlinkFigure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;
import de.evbenia.workbench.Application;
import de.evbenia.workbench.JobTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Login, guest and cancel, password change, double login and following the current user, from the
 * start in login mode 62: admin (password "secret") and bob ("pw", role Sales).
 */
class LoginTest {

	/**
	 * JUnit gives each test a fresh temporary directory, so the rewritten policy never carries
	 * over between tests.
	 */
	@TempDir
	Path dir;

	/**
	 * The thread started by start() that runs the login; its WAITING state is how await tells that
	 * a dialog is blocking for input.
	 */
	Thread main;

	File policy;

	/**
	 * Rewrites the copied access.xml by plain string replacement: the first replace sets the login
	 * mode named in the class comment, the second adds a stored password to the user entry ending
	 * in lastLogin="0">, the third inserts bob after the first closing user tag, and the fourth
	 * lists bob under the Sales role so the role side matches the user side.
	 */
	@BeforeEach
	void policy() throws Exception {
		policy = JobTestSupport.copyExample(dir);
		Path access = dir.resolve("access.xml");
		Files.writeString(access, Files.readString(access).replace("e=\"0", "e=\"62")
				.replace("lastLogin=\"0\">", "lastLogin=\"0\" password=\"007300650063007200650074\">")
				.replaceFirst("</user>", "</user><user netId=\"bob\" password=\"00700077\"><role name=\"Sales\"/></user>")
				.replace("<role name=\"Sales\">", "<role name=\"Sales\"><user netId=\"bob\"/>"));
	}

	<T extends WorkbenchWindow> T await(Class<T> type) throws Exception {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, before failing.
		for (int i = 0; i < 500; i++) {
			T w = JobTestSupport.window(type);
			// Visible alone is not enough: the main thread must also be WAITING, so the dialog is
			// really blocking it before any button is pressed.
			if (w != null && w.isVisible() && main.getState() == Thread.State.WAITING)
				return w;
			Thread.sleep(10);
		}
		throw new AssertionError(type + " not waiting");
	}

	/**
	 * Starts a new login thread on the prepared policy and returns the credentials dialog that
	 * thread waits on.
	 */
	CredentialsDialog start() throws Exception {
		main = JobTestSupport.startWaiting(policy);
		return await(CredentialsDialog.class);
	}

	/**
	 * Depth-first walk in pre-order, so parents come before children and siblings keep their
	 * order; type and error depend on this order.
	 */
	static <T> List<T> find(Figure f, Class<T> type, List<T> found) {
		if (type.isInstance(f))
			found.add(type.cast(f));
		for (Figure c : f.getChildren())
			find(c, type, found);
		return found;
	}

	/**
	 * Fills the first texts.length text fields in tree order, for the credentials dialog user id
	 * then password; later fields stay untouched, and more strings than fields make get throw.
	 */
	static void type(WorkbenchWindow w, String... texts) {
		List<TextFigure> fields = find(w.getRootPane(), TextFigure.class, new ArrayList<>());
		for (int i = 0; i < texts.length; i++)
			fields.get(i).typeText(texts[i]);
	}

	/**
	 * The first Label in the window serves as its error line; null means no error is shown.
	 */
	static Object error(WorkbenchWindow w) {
		return find(w.getRootPane(), Label.class, new ArrayList<>()).get(0).getMsg();
	}

	/**
	 * Waits up to 5 s for the login thread to end and fails if it is still alive.
	 */
	CurrentUserManager loginEnds() throws Exception {
		main.join(5000);
		assertFalse(main.isAlive());
		return CurrentUserManager.getDefault();
	}

	@Test
	void logIn() throws Exception {
		CredentialsDialog d = start();
		type(d, "admin", "wrong");
		d.pressButton(DialogKeys.ok);
		assertEquals(de.evbenia.admin.I18NKeys.wrongPassword, error(d));
		// A blank password is refused without an error message and the dialog stays open.
		type(d, "admin", "  ");
		d.pressButton(DialogKeys.ok);
		assertNull(error(d));
		assertTrue(d.isVisible());
		type(d, "admin", "secret");
		d.pressButton(DialogKeys.ok);
		CurrentUserManager cum = loginEnds();
		assertEquals("admin", cum.currentUser.netId);
		assertEquals("Administrator", cum.currentRole.name);
		assertTrue(cum.currentUser.lastLogin > 0);
		assertNotNull(JobTestSupport.window(AdminWorkbenchWindow.class));
	}

	@Test
	void guestAndCancel() throws Exception {
		CredentialsDialog d = start();
		synchronized (d) {
			d.notifyAll(); // a wake-up that no close sent: the login goes on waiting
		}
		// A 200 ms join that returns with the thread alive proves the stray wake-up did not end
		// the login.
		main.join(200);
		assertTrue(main.isAlive());
		d.pressButton(DialogKeys.cancel);
		// Cancel ends the login with no current user and no admin workbench.
		assertNull(loginEnds().currentUser);
		assertNull(JobTestSupport.window(AdminWorkbenchWindow.class));
		// A fresh start logs in as guest through its button without typing anything.
		start().pressButton(I18NKeys.guestLogin);
		assertEquals("guest", loginEnds().currentUser.netId);
	}

	@Test
	void changePassword() throws Exception {
		CredentialsDialog d = start();
		type(d, "admin", "secret");
		// The first hyperlink opens the change-password dialog; the typed id and password stay in
		// the credentials dialog.
		find(d.getRootPane(), HyperlinkFigure.class, new ArrayList<>()).get(0).click();
		ChangeCredentialsDialog c = JobTestSupport.window(ChangeCredentialsDialog.class);
		c.pressButton(DialogKeys.ok); // both fields empty: refused, no empty password
		assertTrue(c.isVisible());
		// The new password reaches d.credentials only once both fields are filled and match.
		assertNull(d.credentials.getNewPW());
		type(c, "new", "other");
		c.pressButton(DialogKeys.ok);
		assertEquals(I18NKeys.pwDontMatch, error(c));
		assertNull(d.credentials.getNewPW());
		type(c, "new", "new");
		c.pressButton(DialogKeys.ok);
		// Matching entries close the change dialog; ok in the credentials dialog then logs in with
		// the new password stored.
		assertFalse(c.isVisible());
		d.pressButton(DialogKeys.ok);
		loginEnds();
		((SessionManager) Environment.getDefault().getComponent("SessionManager")).dispose();
		d = start();
		type(d, "admin", "secret");
		d.pressButton(DialogKeys.ok);
		// The old password is now rejected and the new one accepted.
		assertEquals(de.evbenia.admin.I18NKeys.wrongPassword, error(d));
		type(d, "admin", "new");
		d.pressButton(DialogKeys.ok);
		assertEquals("admin", loginEnds().currentUser.netId);
	}

	@Test
	void doubleLogin() throws Exception {
		Files.createDirectories(dir.resolve("sessions"));
		// An existing admin session file makes the login show DoubleLoginDialog.
		Files.writeString(dir.resolve("sessions/a.session"), "admin\n1700000000000\n");
		// Deny leaves no current user; confirm logs in.
		for (boolean yes : new boolean[] {false, true}) {
			CredentialsDialog d = start();
			type(d, "admin", "secret");
			d.pressButton(DialogKeys.ok);
			await(DoubleLoginDialog.class).pressButton(yes ? I18NKeys.doubleLoginConfirm : I18NKeys.doubleLoginDeny);
			assertEquals(yes, loginEnds().currentUser != null);
		}
	}

	@Test
	void followCurrentUser() throws Exception {
		Files.createDirectories(dir.resolve("locks"));
		// A lock file of another user id; afterwards admin's session reports readOnlySession while
		// bob's has no additional info.
		Files.writeString(dir.resolve("locks/o.lock"), "boss\n1700000000000\n");
		// The print command writes its summary file into this folder.
		System.setProperty("evbenia.files", dir.toString());
		// The name follows the temp folder's name, so a folder junit1 gives
		// UserAdminSummary_junit1.txt.
		File summary = dir.resolve("UserAdminSummary_" + dir.getFileName() + ".txt").toFile();
		for (String id : new String[] {"bob", "admin"}) {
			boolean admin = id.equals("admin");
			CredentialsDialog d = start();
			type(d, id, admin ? "secret" : "pw");
			d.pressButton(DialogKeys.ok);
			loginEnds();
			assertEquals("User: " + id, I18NMessages.getMessage(Application.getDefault().getUserRepresentation()));
			assertEquals(admin ? I18NKeys.readOnlySession : null, Application.getDefault().getAdditionalInfo());
			// Counted before the commands so only windows they open are compared.
			int open = WindowsManager.getDefault().getWindowsInSequence().size();
			for (CommandType c : new CommandType[] {OpenUserAdminHandler.COMMAND, PrintUserAdminHandler.COMMAND,
					OpenAdminHistoryDialogHandler.COMMAND, OpenRuleOccurrenceDialogHandler.COMMAND,
					OpenMessageOfTheDayDialogHandler.COMMAND})
				CommandDistributor.handleCommand(c, null);
			// Admin ends with three new windows from the five commands and the summary file; bob
			// gets neither.
			assertEquals(admin ? 3 : 0, WindowsManager.getDefault().getWindowsInSequence().size() - open);
			assertEquals(admin, summary.exists());
		}
		List<Object> changed = new ArrayList<>();
		// Listeners record each notification of either admin change event; one language change
		// yields three in total across both types.
		for (EventType t : new EventType[] {AdminViewController.ROLE_DATA_CHANGED, AdminViewController.GROUP_DATA_CHANGED})
			Notifier.addListener(new Listener(this, t) {
				@Override
				public void handleEvent(Notifier.Notification n) {
					changed.add(t);
				}
			});
		Notifier.notify(I18NMessages.LANGUAGE_CHANGED);
		assertEquals(3, changed.size());
	}
}
