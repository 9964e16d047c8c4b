package de.evbenia.core.logging;

public class I18NMessage implements II18nMsg {

	public I18NMessage(II18nMsg key, Object... params) {
	}

	public void addParameter(Object param) {
	}

	public String getKey() {
		return null;
	}
}
