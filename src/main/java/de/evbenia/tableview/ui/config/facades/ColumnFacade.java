package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

/**
 * The column of a table description for one user type under one headline, with its rule.
 */
public class ColumnFacade {

	/**
	 * Set only by the constructor and no setter exists, so a column keeps one rule manager.
	 */
	private NavRuleManager ruleManager;

	/**
	 * @param ruleManager manager holding the column's rule text
	 */
	public ColumnFacade(NavRuleManager ruleManager) {
		this.ruleManager = ruleManager;
	}

	public NavRuleManager getRuleManager() {
		return ruleManager;
	}
}
