package de.evbenia.core.logging;

/**
 * A message for the user: an information, or a question answered with yes or
 * no.
 */
public class Message {

	/** the text shown */
	public final II18nMsg msg;

	/** true for a question */
	public final boolean confirm;

	/** text of the yes button; null for the default */
	public II18nMsg yesText;

	/** text of the no button; null for the default */
	public II18nMsg noText;

	/**
	 * Private, so every message comes from a factory method, which fixes whether it is a question.
	 */
	private Message(II18nMsg msg, boolean confirm) {
		this.msg = msg;
		this.confirm = confirm;
	}

	/**
	 * A question to confirm.
	 */
	public static Message createConfirmMessage(II18nMsg msg) {
		return new Message(msg, true);
	}

	/**
	 * An information.
	 */
	public static Message createInfoMessage(II18nMsg msg) {
		return new Message(msg, false);
	}
}
