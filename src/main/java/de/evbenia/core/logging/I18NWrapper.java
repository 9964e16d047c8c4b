package de.evbenia.core.logging;

public class I18NWrapper implements II18nMsg {

	public I18NWrapper(String text) {
	}

	public String getKey() {
		return null;
	}
}
