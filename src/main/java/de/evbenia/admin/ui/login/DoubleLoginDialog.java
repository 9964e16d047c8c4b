/*
 * Asks the user to confirm a double login whenever a REQUIRE_DOUBLE_LOGIN notification arrives.
 * start() registers a listener, owned by this dialog, that opens the dialog with its own yes and
 * no texts and then copies userDecision into the event.
 */
package de.evbenia.admin.ui.login;

import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.logging.Message;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.dialogs.ConfirmDialog;
import de.evbenia.core.ui.workbench.control.WindowKey;

public class DoubleLoginDialog extends ConfirmDialog implements IImageNames {

	private static final WindowKey KEY = new WindowKey(DoubleLoginDialog.class.getSimpleName());

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WindowKey getKey() {
		return KEY;
	}

	/**
	 * Registers for double login requests and asks the user for confirmation.
	 */
	public void start() {
		Notifier.addListener(new Listener(this, SessionManager.REQUIRE_DOUBLE_LOGIN, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				Message msg = Message.createConfirmMessage(I18NKeys.doubleLoginMsg);
				msg.yesText = I18NKeys.doubleLoginConfirm;
				msg.noText = I18NKeys.doubleLoginDeny;
				doOpenDialog(msg);
				// The answer travels back in the event itself, as CredentialsDialog returns
				// credentials in event.data.
				event.doit = userDecision;
			}
		});
	}
	
}
