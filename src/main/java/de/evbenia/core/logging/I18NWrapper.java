package de.evbenia.core.logging;

/**
 * A message that is already text; it is shown as it is.
 */
public class I18NWrapper implements II18nMsg {

	private final String text;

	public I18NWrapper(String text) {
		this.text = text;
	}

	/**
	 * The wrapped text.
	 */
	public String getKey() {
		// I18NMessages shows this text as it is instead of looking it up.
		return text;
	}
}
