package de.evbenia.workbench;

import de.evbenia.core.logging.II18nMsg;

public enum I18NKeys implements II18nMsg {

	unsavedChanges, denyButton;

	public String getKey() {
		return null;
	}
}
