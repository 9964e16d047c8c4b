// Headless stand-in of the platform's UI toolkit: a question with a yes and a no button; opening it waits for the answer.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.logging.Message;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;

/**
 * Asks a question. {@link #doOpenDialog(Message)} returns when the yes or the no button closed
 * the dialog; the answer is in {@link #userDecision}.
 */
public class ConfirmDialog extends BaseDialog {

	private static final WindowKey KEY = new WindowKey(ConfirmDialog.class.getSimpleName());

	protected boolean userDecision;

	private Label text;

	private Button yes;

	private Button no;

	private Message msg;

	private boolean answered;

	@Override
	public WindowKey getKey() {
		return KEY;
	}

	@Override
	protected void addDialogContent() {
		figureBar.add(text = new Label());
		buttonBar.add(yes = new Button(DialogKeys.yes));
		buttonBar.add(no = new Button(DialogKeys.no));
		yes.addListener(() -> answer(true));
		no.addListener(() -> answer(false));
	}

	/**
	 * Shows the message and its button texts (the defaults where it has none).
	 */
	@Override
	public void refresh() {
		text.setMsg(msg.msg);
		yes.setMsg(msg.yesText != null ? msg.yesText : DialogKeys.yes);
		no.setMsg(msg.noText != null ? msg.noText : DialogKeys.no);
	}

	/**
	 * Opens the dialog with the question and waits until it is answered.
	 */
	public void doOpenDialog(Message msg) {
		this.msg = msg;
		synchronized (this) {
			answered = false;
			userDecision = false;
		}
		try {
			WindowsManager.getDefault().openDialog(this);
		} catch (CompositeProblemException e) {
			Logger.logError(e);
			return;
		}
		synchronized (this) {
			while (!answered) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public boolean getUserDecision() {
		return userDecision;
	}

	/**
	 * The question shown, or null before the first opening.
	 */
	public Message getMessage() {
		return msg;
	}

	private void answer(boolean decision) {
		userDecision = decision;
		close();
		synchronized (this) {
			answered = true;
			notifyAll();
		}
	}
}
