package de.evbenia.core.logging;

import de.evbenia.core.ui.dialogs.ConfirmDialog;

/**
 * Reports errors and messages, each as one line on standard error: the
 * localized text of a message, or for a logged error the exception or the
 * internal text; a question is asked through a {@link ConfirmDialog}.
 */
public class Logger {

	/**
	 * Log an error.
	 */
	public static void logError(Throwable t) {
		System.err.println("ERROR: " + t);
	}

	/**
	 * Show an error to the user.
	 */
	public static void showError(Object owner, II18nMsg msg, Throwable t) {
		// The exception, if given, follows the localized text in parentheses; null adds nothing.
		System.err.println("ERROR: " + I18NMessages.getMessage(msg) + (t != null ? " (" + t + ")" : ""));
	}

	/**
	 * Show a message to the user.
	 */
	public static void showMessage(II18nMsg msg) {
		System.err.println("MESSAGE: " + I18NMessages.getMessage(msg));
	}

	/**
	 * Show an information, or ask a question.
	 *
	 * @return true for an information; for a question the user's answer
	 */
	public static boolean logMessage(Message msg) {
		// A question goes to a dialog, and the user's answer is returned. An information is only
		// printed and always gives true.
		if (msg.confirm) {
			ConfirmDialog d = new ConfirmDialog();
			d.doOpenDialog(msg);
			return d.getUserDecision();
		}
		System.err.println("MESSAGE: " + I18NMessages.getMessage(msg.msg));
		return true;
	}

	/**
	 * Log an internal error; the text is not localized.
	 */
	public static void logInternalError(Object owner, String text, Throwable t) {
		// The text is printed as given, with no lookup of message keys.
		System.err.println("INTERNAL ERROR: " + text + (t != null ? " (" + t + ")" : ""));
	}
}
