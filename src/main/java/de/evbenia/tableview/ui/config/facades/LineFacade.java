package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

/**
 * A line rule of a table description.
 */
public class LineFacade {

	private NavRuleManager ruleManager;

	/**
	 * @param ruleManager manager holding the line's rule text
	 */
	public LineFacade(NavRuleManager ruleManager) {
		this.ruleManager = ruleManager;
	}

	public NavRuleManager getRuleManager() {
		return ruleManager;
	}

	/**
	 * @return the rule text
	 */
	public String getText() {
		// Delegates each time, so the text follows the manager's current rule. A null manager
		// fails here, not in the constructor.
		return ruleManager.getText();
	}
}
