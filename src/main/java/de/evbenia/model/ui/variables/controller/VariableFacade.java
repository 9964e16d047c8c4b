package de.evbenia.model.ui.variables.controller;

import de.evbenia.model.ruleparsing.process.NavRuleManager;

public class VariableFacade {

	public String name;

	public NavRuleManager getRuleManager() {
		return null;
	}

	public String getText() {
		return null;
	}
}
