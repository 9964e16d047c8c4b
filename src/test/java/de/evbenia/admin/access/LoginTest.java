package de.evbenia.admin.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.environment.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Credentials and the login modes: 0 asks nothing, 35 checks the id, 62 id and password; guest, cancel and a
 * new password chosen at login.
 */
class LoginTest {

	private final List<Object> events = new ArrayList<>();

	/** what the credentials listener answers */
	private Credentials answer;

	private int asked;

	@AfterEach
	void removeListeners() {
		Notifier.removeListener(this);
	}

	private void listen() {
		Notifier.addListener(new Listener(this, CurrentUserManager.REQUIRE_CREDENTIALS) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				asked++;
				event.data = answer;
			}
		});
		for (var type : List.of(IAccessControlEvents.CURRENTUSERMGR_STARTED, IAccessControlEvents.USER_ROLE_CHANGED))
			Notifier.addListener(new Listener(this, type) {
				@Override
				public void handleEvent(Notifier.Notification event) {
					events.add(event.data);
				}
			});
	}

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
		AccessControlManager acm = AccessTestPolicy.acm(env);
		listen();

		// mode 0: the built-in user without asking
		assertEquals(0, cum.loginMode);
		assertTrue(cum.login());
		assertEquals(0, asked);
		assertEquals("admin", cum.currentUser.netId);
		assertTrue(cum.isAdminRole());
		assertEquals(List.of("admin", "Administrator"), events);

		Role sales = acm.getStore().getRoles().get(2);
		User anna = new User();
		anna.netId = "anna";
		anna.password = "secret".getBytes(StandardCharsets.UTF_16BE);
		anna.roles.addAll(List.of(sales, acm.getImportRole()));
		acm.getStore().getUsers().add(anna);
		cum.setLoginMode(62);

		assertEquals("Unknown user id \"bob\"", I18NMessages.getMessage(cum.checkCredentials(credentials("bob", "secret"))));
		assertNotNull(cum.checkCredentials(credentials("anna", "wrong")));
		assertNull(cum.checkCredentials(credentials("anna", "secret")));

		// cancel and wrong answers log nobody in
		events.clear();
		answer = null;
		assertFalse(cum.login());
		answer = credentials("anna", "wrong");
		assertFalse(cum.login());
		assertTrue(events.isEmpty());

		// right credentials with a new password: the user and its first role become current
		answer = cum.getInitialCredentials();
		assertEquals(dir.getName(), answer.getMessage());
		answer.setId("anna");
		answer.setPassword("secret");
		answer.setNewPW("better");
		assertTrue(cum.login());
		assertSame(anna, cum.currentUser);
		assertSame(sales, cum.currentRole);
		assertFalse(cum.isAdminRole());
		assertEquals(List.of("anna", "Sales"), events);
		assertTrue(anna.lastLogin > 0);
		assertNotNull(cum.checkCredentials(credentials("anna", "secret")));
		assertNull(cum.checkCredentials(credentials("anna", "better")));

		// mode 35: the id is enough
		cum.setLoginMode(35);
		assertNull(cum.checkCredentials(credentials("anna", "anything")));

		// guest: no role
		events.clear();
		answer = credentials("guest", "");
		assertTrue(cum.login());
		assertEquals("guest", cum.currentUser.netId);
		assertNull(cum.currentRole);
		assertEquals(Arrays.asList("guest", null), events);
		AccessTestPolicy.stop(env);

		// the new password was written at login
		env = AccessTestPolicy.start(dir);
		assertEquals(62, AccessTestPolicy.cum(env).loginMode);
		assertNull(AccessTestPolicy.cum(env).checkCredentials(credentials("anna", "better")));
		AccessTestPolicy.stop(env);
	}
}
