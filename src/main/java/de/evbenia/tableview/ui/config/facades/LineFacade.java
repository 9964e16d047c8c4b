package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

public class LineFacade {

	public NavRuleManager getRuleManager() {
		return null;
	}

	public String getText() {
		return null;
	}
}
