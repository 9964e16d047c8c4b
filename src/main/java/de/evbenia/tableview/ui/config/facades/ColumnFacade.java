package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

public class ColumnFacade {

	public NavRuleManager getRuleManager() {
		return null;
	}
}
