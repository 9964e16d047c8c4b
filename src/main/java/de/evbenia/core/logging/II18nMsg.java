/*
 * Supplies the key that I18NMessages looks up to find a message's text.
 */
package de.evbenia.core.logging;

public interface II18nMsg {

	/**
	 * With no text for the key, the key itself is shown.
	 */
	String getKey();
}
