package de.evbenia.core.logging;

import de.evbenia.core.notification.EventType;

public class I18NMessages {

	public static final EventType LANGUAGE_CHANGED = null;

	public static String getMessage(II18nMsg msg) {
		return null;
	}

	public static String getMessage(II18nMsg msg, Object[] params) {
		return null;
	}
}
