/*
 * Tests login through notifications. The listener set up before each test records each event as a
 * string, answers the credentials request from the field answer, and allows a double login only
 * when allowDouble is set. The first test goes through the login modes on the example policy. The
 * second starts several environments on one folder, each acting as a separate program, and counts
 * the files in its sessions and locks subfolders.
 */
package de.evbenia.admin.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.Session;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.environment.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Logins in the login modes 0 (asks nothing), 35 (id) and 62 (id and password); sessions and administrator
 * locks of several programs on one policy.
 */
class LoginAndSessionTest {

	/**
	 * Holds "ask", "double" or "read-only" for the prompt events, and the event data as a string
	 * for the started and role-changed events.
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * Credentials handed back to the login prompt; it stays null until a test sets it, and null
	 * acts as a cancel.
	 */
	private Credentials answer;

	/**
	 * False by default, so a second login of the same user is refused until a test sets this
	 * field.
	 */
	private boolean allowDouble;

	@BeforeEach
	void listen() {
		// One anonymous listener is added per event type, each registered with this test as owner
		// so that removeListeners can drop them all together.
		for (EventType type : List.of(CurrentUserManager.REQUIRE_CREDENTIALS, SessionManager.REQUIRE_DOUBLE_LOGIN,
				SessionManager.READONLY_SESSION, IAccessControlEvents.CURRENTUSERMGR_STARTED,
				IAccessControlEvents.USER_ROLE_CHANGED))
			Notifier.addListener(new Listener(this, type) {
				@Override
				public void handleEvent(Notifier.Notification event) {
					// The data is turned into a string with String.valueOf, so a login without a
					// role records "null".
					events.add(type == CurrentUserManager.REQUIRE_CREDENTIALS ? "ask" : type == SessionManager.REQUIRE_DOUBLE_LOGIN
							? "double" : type == SessionManager.READONLY_SESSION ? "read-only" : String.valueOf(event.data));
					if (type == CurrentUserManager.REQUIRE_CREDENTIALS)
						event.data = answer;
					// Only the double-login event can be vetoed; all other events keep doit true.
					event.doit = type != SessionManager.REQUIRE_DOUBLE_LOGIN || allowDouble;
				}
			});
	}

	@AfterEach
	void removeListeners() {
		// The Notifier registry is static, so listeners left behind would react to events in later
		// tests.
		Notifier.removeListener(this);
	}

	/**
	 * Builds credentials that hold only an id and a password.
	 */
	private static Credentials credentials(String id, String password) {
		Credentials c = new Credentials();
		c.setId(id);
		c.setPassword(password);
		return c;
	}

	@Test
	void credentialsAndLoginModes(@TempDir File dir) throws Exception {
		AccessTestPolicy.copyExample(dir, "metamodel.xml", "views.xml", "access.xml");
		Environment env = AccessTestPolicy.start(dir);
		CurrentUserManager cum = AccessTestPolicy.cum(env);

		// mode 0: the built-in user without asking
		assertTrue(cum.login());
		// In mode 0 the built-in admin user is logged in without a prompt, and the events show the
		// started user followed by its role.
		assertEquals("admin", cum.currentUser.netId);
		assertTrue(cum.isAdminRole());
		assertEquals(List.of("admin", "Administrator"), events);

		Role sales = cum.acm.getStore().getRoles().get(2);
		User anna = new User();
		anna.netId = "anna";
		// The password is stored as the UTF-16BE bytes of its text, and checkCredentials with
		// "secret" matches these bytes.
		anna.password = "secret".getBytes(StandardCharsets.UTF_16BE);
		anna.roles.addAll(List.of(sales, cum.acm.getImportRole()));
		cum.acm.getStore().getUsers().add(anna);
		cum.setLoginMode(CurrentUserManager.PASSWORD_LOGIN);
		// An unknown id yields a message that quotes the id; a wrong password yields some message,
		// and a right one yields null.
		assertEquals("Unknown user id \"bob\"", I18NMessages.getMessage(cum.checkCredentials(credentials("bob", ""))));
		assertNotNull(cum.checkCredentials(credentials("anna", "wrong")));
		assertNull(cum.checkCredentials(credentials("anna", "secret")));

		// cancel and wrong answers log nobody in
		events.clear();
		// answer is still null here, so the prompt is cancelled and login fails; in the next
		// attempt the prompt fires again but gets a wrong password.
		assertFalse(cum.login());
		answer = credentials("anna", "wrong");
		assertFalse(cum.login());
		assertEquals(List.of("ask", "ask"), events);

		// right credentials with a new password: the user and its first role become current
		events.clear();
		answer = cum.getInitialCredentials();
		answer.setId("anna");
		answer.setPassword("secret");
		answer.setNewPW("better");
		assertTrue(cum.login());
		assertSame(anna, cum.currentUser);
		assertSame(sales, cum.currentRole);
		assertEquals(List.of("ask", "anna", "Sales"), events);
		assertTrue(anna.lastLogin > 0);
		assertNotNull(cum.checkCredentials(credentials("anna", "secret")));

		// mode 35: the id is enough; guest has no role
		cum.setLoginMode(35);
		// In mode 35 the password is ignored, so any text passes for a known id.
		assertNull(cum.checkCredentials(credentials("anna", "anything")));
		events.clear();
		answer = credentials("guest", "");
		assertTrue(cum.login());
		assertNull(cum.currentRole);
		assertEquals(Arrays.asList("ask", "guest", "null"), events);
		AccessTestPolicy.stop(env);

		// the new password was written at login
		env = AccessTestPolicy.start(dir);
		// A fresh environment reads the policy folder again and accepts the new password, although
		// saveData was never called.
		assertNull(AccessTestPolicy.cum(env).checkCredentials(credentials("anna", "better")));
		AccessTestPolicy.stop(env);
	}

	/**
	 * Each call starts an environment of its own on the same folder, which then behaves like a
	 * separate program.
	 */
	private Environment login(File dir, String id, boolean expected) throws Exception {
		Environment env = AccessTestPolicy.start(dir);
		answer = credentials(id, "");
		assertEquals(expected, AccessTestPolicy.cum(env).login());
		return env;
	}

	private static int count(File dir, String folder) {
		// Counts the entries of a subfolder; list returns null, and this throws, when the folder
		// is missing.
		return new File(dir, folder).list().length;
	}

	@Test
	void locksAndDoubleSessions(@TempDir File dir) throws Exception {
		// two administrators, login by id
		Environment env = AccessTestPolicy.start(dir);
		// The folder starts empty, so the policy is only what the components create.
		CurrentUserManager cum = AccessTestPolicy.cum(env);
		User bert = new User();
		bert.netId = "bert";
		bert.firstName = "Bert";
		bert.name = "Brown";
		bert.roles.add(cum.acm.getAdminRole());
		cum.acm.getStore().getUsers().add(bert);
		cum.setLoginMode(35);
		// Saved so that the environments started later can read the new administrator and mode 35.
		cum.pers.saveData();
		AccessTestPolicy.stop(env);

		Environment bertEnv = login(dir, "bert", true);
		// One session file and one administrator lock after the first login.
		assertEquals(1, count(dir, "sessions"));
		assertEquals(1, count(dir, "locks"));

		// another administrator: read-only, no own lock, the other lock reported
		events.clear();
		Environment adminEnv = login(dir, "admin", true);
		SessionManager adminSessions = (SessionManager) adminEnv.getComponent("SessionManager");
		// The second administrator gets the read-only event before its started events, and the
		// lock count stays at one, so its session holds no lock.
		assertEquals(List.of("ask", "read-only", "admin", "Administrator"), events);
		assertEquals(1, count(dir, "locks"));
		List<String> locks = new ArrayList<>();
		adminSessions.checkLockFiles().forEach(m -> locks.add(I18NMessages.getMessage(m)));
		assertEquals(1, locks.size());
		// checkLockFiles reports the other holder as first name, last name and id, followed by the
		// time the lock was taken.
		assertTrue(locks.get(0).startsWith("Bert Brown (bert), since "), locks.get(0));

		// the same user again: asked; no stops the login, yes goes on
		events.clear();
		// A refused double login leaves no current user. The session count of two means the
		// refused program added no session, while the read-only administrator did add one.
		Environment refused = login(dir, "bert", false);
		assertNull(AccessTestPolicy.cum(refused).currentUser);
		assertEquals(2, count(dir, "sessions"));
		allowDouble = true;
		Environment again = login(dir, "bert", true);
		// Each of the two attempts is prompted and asked about the double login; only the second
		// one logs in and reports its role.
		assertEquals(List.of("ask", "double", "ask", "double", "bert", "Administrator"), events);
		assertEquals(3, count(dir, "sessions"));

		// an administrator deletes sessions and locks; each session of an administrator has its lock
		List<Session> bertSessions = new ArrayList<>();
		// The administrator's manager sees the sessions of every program; two of them belong to
		// the same user.
		for (Session s : adminSessions.getUnsuspendedSessions())
			if (s.userId.equals("bert"))
				bertSessions.add(s);
		assertEquals(2, bertSessions.size());
		adminSessions.deleteSessions(bertSessions);
		assertEquals(1, count(dir, "sessions"));
		// Each administrator session holds its own lock, so the two sessions of that user leave
		// two locks.
		assertEquals(2, adminSessions.checkLockFiles().size());
		// The indexes refer to the two locks listed by checkLockFiles, and afterwards the locks
		// folder is empty.
		adminSessions.deleteLock(0);
		adminSessions.deleteLock(1);
		assertEquals(0, count(dir, "locks"));

		// ending a program removes its session
		AccessTestPolicy.stop(adminEnv);
		// The only session left belonged to the stopped program.
		assertEquals(0, count(dir, "sessions"));
		// The remaining environments are stopped, and their sessions were already deleted.
		for (Environment e : List.of(bertEnv, refused, again))
			AccessTestPolicy.stop(e);
	}
}
