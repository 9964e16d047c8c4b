package de.evbenia.workbench;

import de.evbenia.core.logging.II18nMsg;

public class Application {

	public static Application getDefault() {
		return null;
	}

	public void setUserRepresentation(II18nMsg representation) {
	}

	public void setAdditionalInfo(II18nMsg info) {
	}
}
