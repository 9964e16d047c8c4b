/*
 * Edits users, saves, and starts again from the saved store, logging in as a copied user; then it
 * edits that user without saving and reloads. The first part runs the first context-menu entry on
 * user rows, sets a password and a business unit, saves with the workbench save command, and reads
 * access.xml back. The restart waits for the credentials dialog, logs in, and compares the
 * explorers with the lists taken before saving. The last part fires the access-loaded notification
 * and checks that the same user object survives with its unsaved last name.
 */
package de.evbenia.admin.ui.view;

import static de.evbenia.admin.ui.view.UsersTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.persistence.access.AccessControlLoader;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.admin.ui.login.CredentialsDialog;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.dialogs.DialogKeys;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;
import de.evbenia.workbench.SaveHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saved users come back on a new start; a reload keeps unsaved edits. */
class SaveAndReloadTest {

	@Test
	void saveRestartAndReload(@TempDir Path dir) throws Exception {
		File policy = JobTestSupport.copyExample(dir);
		JobTestSupport.start(policy);
		TreeTable users = StartTest.explorer(UserExplorerView.class).table;
		menu(users, row(users, 0), 0);
		menu(users, row(users, 0), 0);
		UserEditor editor = open(users, row(users, 2));
		field(editor, I18NKeys.newPWLabel).typeText("pw");
		field(editor, I18NKeys.businessUnitLabel).typeText("Sales");
		menu(users, row(users, 1), 0);
		// The role and group lists are taken just before saving, to compare with the state after
		// the restart.
		List<String> roles = StartTest.firstColumn(RoleExplorerView.class), groups = StartTest.firstColumn(GroupExplorerView.class);
		CommandDistributor.handleCommand(SaveHandler.COMMAND, null);
		String xml = Files.readString(dir.resolve("access.xml"));
		// The saved file must carry loginMode 62 and no admin_#3.
		assertTrue(xml.contains("loginMode=\"62\""), xml);
		assertFalse(xml.contains("admin_#3"), xml);

		Thread main = JobTestSupport.startWaiting(policy);
		CredentialsDialog login;
		// Polls up to 500 times at 10 ms for a visible credentials dialog.
		for (int i = 0; ((login = JobTestSupport.window(CredentialsDialog.class)) == null || !login.isVisible()) && i < 500; i++)
			Thread.sleep(10);
		field(login.getRootPane(), I18NKeys.userId).typeText("admin_#2");
		field(login.getRootPane(), I18NKeys.password).typeText("pw");
		login.pressButton(DialogKeys.ok);
		main.join(5000);
		users = StartTest.explorer(UserExplorerView.class).table;
		UserFacade copy = row(users, 1);
		// The login as admin_#2 with password "pw" must succeed, which shows that the password set
		// before saving was stored.
		assertEquals("admin_#2", CurrentUserManager.getDefault().currentUser.netId);
		assertEquals(List.of("admin", "admin_#2", "New user"), StartTest.firstColumn(UserExplorerView.class));
		assertEquals(roles, StartTest.firstColumn(RoleExplorerView.class));
		assertEquals(groups, StartTest.firstColumn(GroupExplorerView.class));
		assertEquals("Sales", copy.businessUnit);
		// The copy keeps its business unit and the Administrator role, and that role now holds two
		// users.
		assertEquals("[RoleFacade: 'Administrator']", Arrays.toString(copy.rolesConnector.getElements()));
		assertEquals(2, copy.rolesConnector.getElements()[0].userConnector.getElements().length);
		// After a click on headline 4, the copy must be the first row.
		users.clickHeadline(4);
		assertEquals(copy, row(users, 0));

		field(open(users, copy), I18NKeys.lastNameLabel).typeText("Smith");
		// The reload is triggered by the loaded notification and the login-data write; assertSame
		// then shows that row 0 is still the same object, and the unsaved name Smith stays on it.
		Notifier.notify(AccessControlLoader.ACC_LOADED);
		CurrentUserManager.getDefault().pers.writeLoginData();
		assertSame(copy, row(users, 0));
		assertEquals("Smith", copy.name);
	}
}
