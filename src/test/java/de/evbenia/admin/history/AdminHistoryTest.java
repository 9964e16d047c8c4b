/*
 * Checks that saving turns the committed transactions into history entries of the current user and
 * that these entries are read back after a restart. A listener counts the data-history-changed
 * notifications, and an undo manager attached to access control supplies the transactions. Each
 * save shows up as its own group in the history manager's time-sorted entries.
 */
package de.evbenia.admin.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.AccessTestPolicy;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.core.accessControl.IAdminHistoryDataRecord;
import de.evbenia.core.accessControl.ModifierRecord;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.undo.AbstractTransaction;
import de.evbenia.core.undo.UndoManager;
import de.evbenia.environment.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saving records the saved changes as history entries of the current user.
 */
class AdminHistoryTest {

	/**
	 * Number of data-history-changed notifications seen so far.
	 */
	private int changed;

	@AfterEach
	void removeListeners() {
		Notifier.removeListener(this);
	}

	/**
	 * Always reports events; a null text gives a transaction with a null message.
	 */
	private static AbstractTransaction change(String text) {
		return new AbstractTransaction() {
			@Override
			public boolean hasEvents() {
				return true;
			}

			@Override
			public II18nMsg getMsg() {
				return text != null ? new I18NWrapper(text) : null;
			}
		};
	}

	/**
	 * Renders each modifier record as its modifier, followed by its entries; a public entry is
	 * joined with " | " and any other with " - ".
	 */
	private static List<String> history(Environment env) {
		AdminHistoryManager mgr = (AdminHistoryManager) env.getComponent("AdminHistoryManager");
		List<String> list = new ArrayList<>();
		for (Object key : mgr.timeSorted.keyList()) {
			StringBuilder sb = new StringBuilder(((ModifierRecord)key).modifier);
			for (IAdminHistoryDataRecord entry : mgr.timeSorted.getElements((ModifierRecord)key))
				sb.append(entry.isPublic() ? " | " : " - ").append(entry);
			list.add(sb.toString());
		}
		return list;
	}

	@Test
	void historyAfterSave(@TempDir File dir) throws Exception {
		Notifier.addListener(new Listener(this, AdminHistoryManager.DATA_HISTORY_CHANGED) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				changed++;
			}
		});
		Environment env = AccessTestPolicy.start(dir);
		// Starting the environment already sends one notification, before any save.
		assertEquals(1, changed);
		CurrentUserManager cum = AccessTestPolicy.cum(env);
		UndoManager undo = new UndoManager();
		cum.acm.setUndoManager(undo);
		cum.login();
		// Logging in does not mark the data as changed.
		assertFalse(cum.pers.isDirty());

		// The middle transaction has no message and does not appear in the expected history.
		undo.addAndCommitTransaction(change("first"));
		undo.addAndCommitTransaction(change(null));
		undo.addAndCommitTransaction(change("second"));
		assertTrue(cum.pers.isDirty());
		cum.pers.saveData();
		assertFalse(cum.pers.isDirty());
		// Each save sends one notification and adds one group, so two saves produce the two lines
		// in the expected list.
		assertEquals(2, changed);
		undo.addAndCommitTransaction(change("third"));
		cum.pers.saveData();
		assertEquals(3, changed);
		List<String> expected = List.of("admin | first | second", "admin | third");
		assertEquals(expected, history(env));
		AccessTestPolicy.stop(env);

		// The history is read back from the folder, and it must equal the lines shown before the
		// restart.
		env = AccessTestPolicy.start(dir);
		assertEquals(expected, history(env));
		AccessTestPolicy.stop(env);
	}
}
