package de.evbenia.core.logging;

public class Logger {

	public static void logError(Throwable t) {
	}

	public static void showError(Object owner, II18nMsg msg, Throwable t) {
	}

	public static void showMessage(II18nMsg msg) {
	}

	public static boolean logMessage(Message msg) {
		return false;
	}

	public static void logInternalError(Object owner, String text, Throwable t) {
	}
}
