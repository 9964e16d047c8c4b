// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.logging.Message;

public class ConfirmDialog extends BaseDialog {

	protected boolean userDecision;

	public void doOpenDialog(Message msg) {
	}

	/**
	 * The answer of the user: true for yes.
	 */
	public boolean getUserDecision() {
		return userDecision;
	}
}
