package de.evbenia.model.ui.variables.controller;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

/**
 * A variable of a view with its rule.
 */
public class VariableFacade {

	public String name;

	private NavRuleManager ruleManager;

	/**
	 * @param name variable name
	 * @param ruleManager manager holding the variable's rule text
	 */
	public VariableFacade(String name, NavRuleManager ruleManager) {
		this.name = name;
		this.ruleManager = ruleManager;
	}

	public NavRuleManager getRuleManager() {
		return ruleManager;
	}

	/**
	 * @return the rule text
	 */
	public String getText() {
		// The text as typed, line breaks included; the rule manager's getOneLineText gives the
		// form that is parsed.
		return ruleManager.getText();
	}
}
