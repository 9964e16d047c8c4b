package de.evbenia.admin.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.Session;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.environment.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Several programs on one policy: session files, administrator locks, read-only sessions and double logins.
 */
class SessionTest {

	private String loginId;

	private boolean allowDouble;

	private int doubleAsked;

	private int readOnly;

	@AfterEach
	void removeListeners() {
		Notifier.removeListener(this);
	}

	private Environment login(File dir, boolean expected) throws Exception {
		Environment env = AccessTestPolicy.start(dir);
		assertEquals(expected, AccessTestPolicy.cum(env).login());
		return env;
	}

	private static int count(File dir, String folder) {
		return new File(dir, folder).list().length;
	}

	@Test
	void locksAndDoubleSessions(@TempDir File dir) throws Exception {
		// two administrators, login by id
		Environment env = AccessTestPolicy.start(dir);
		AccessControlManager acm = AccessTestPolicy.acm(env);
		User bert = new User();
		bert.netId = "bert";
		bert.firstName = "Bert";
		bert.name = "Brown";
		bert.roles.add(acm.getAdminRole());
		acm.getStore().getUsers().add(bert);
		AccessTestPolicy.cum(env).setLoginMode(35);
		AccessTestPolicy.cum(env).pers.saveData();
		AccessTestPolicy.stop(env);

		Notifier.addListener(new Listener(this, CurrentUserManager.REQUIRE_CREDENTIALS) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				Credentials c = new Credentials();
				c.setId(loginId);
				event.data = c;
			}
		});
		Notifier.addListener(new Listener(this, SessionManager.REQUIRE_DOUBLE_LOGIN) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				doubleAsked++;
				event.doit = allowDouble;
			}
		});
		Notifier.addListener(new Listener(this, SessionManager.READONLY_SESSION) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				readOnly++;
			}
		});

		loginId = "bert";
		Environment bertEnv = login(dir, true);
		assertEquals(1, count(dir, "sessions"));
		assertEquals(1, count(dir, "locks"));
		assertEquals(0, readOnly);
		assertTrue(AccessTestPolicy.sessions(bertEnv).checkLockFiles().isEmpty());

		// another administrator: read-only, no own lock, the other lock reported
		loginId = "admin";
		Environment adminEnv = login(dir, true);
		SessionManager adminSessions = AccessTestPolicy.sessions(adminEnv);
		assertEquals(1, readOnly);
		assertEquals(1, count(dir, "locks"));
		List<String> locks = new ArrayList<>();
		adminSessions.checkLockFiles().forEach(m -> locks.add(I18NMessages.getMessage(m)));
		assertEquals(1, locks.size());
		assertTrue(locks.get(0).startsWith("Bert Brown (bert), since "), locks.get(0));
		assertEquals(0, doubleAsked);

		// the same user again: asked; no stops the login, yes goes on
		loginId = "bert";
		Environment refused = login(dir, false);
		assertEquals(1, doubleAsked);
		assertNull(AccessTestPolicy.cum(refused).currentUser);
		assertEquals(2, count(dir, "sessions"));
		allowDouble = true;
		Environment again = login(dir, true);
		assertEquals(2, doubleAsked);
		assertEquals(3, count(dir, "sessions"));

		// an administrator deletes sessions and locks
		List<Session> bertSessions = new ArrayList<>();
		for (Session s : adminSessions.getUnsuspendedSessions())
			if (s.userId.equals("bert"))
				bertSessions.add(s);
		assertEquals(2, bertSessions.size());
		adminSessions.deleteSessions(bertSessions);
		assertEquals(1, count(dir, "sessions"));
		// each session of an administrator has its lock
		assertEquals(2, adminSessions.checkLockFiles().size());
		adminSessions.deleteLock(0);
		adminSessions.deleteLock(1);
		assertEquals(0, count(dir, "locks"));

		// ending a program removes its session
		AccessTestPolicy.stop(adminEnv);
		assertEquals(0, count(dir, "sessions"));
		AccessTestPolicy.stop(bertEnv);
		AccessTestPolicy.stop(refused);
		AccessTestPolicy.stop(again);
	}
}
