package de.evbenia.core.logging;

public class Message {

	public II18nMsg yesText;

	public II18nMsg noText;

	public static Message createConfirmMessage(II18nMsg msg) {
		return null;
	}

	public static Message createInfoMessage(II18nMsg msg) {
		return null;
	}
}
