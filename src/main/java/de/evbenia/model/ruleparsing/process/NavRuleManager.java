package de.evbenia.model.ruleparsing.process;

import de.evbenia.model.ruleparsing.entities.parser.ParsedRule;

public class NavRuleManager {

	public NavRuleManager(Object validationCtx) {
	}

	public void setBaseType(String type) {
	}

	public ParsedRule getParsedRule() {
		return null;
	}

	public String getOneLineText() {
		return null;
	}
}
