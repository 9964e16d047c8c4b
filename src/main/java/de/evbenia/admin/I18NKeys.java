package de.evbenia.admin;

import de.evbenia.core.logging.II18nMsg;

public enum I18NKeys implements II18nMsg {

	adminRole, importRole, protectedGroup, ruleNoRead, ruleReadOnly, ruleReadWrite, ruleDelete;

	public String getKey() {
		return null;
	}
}
