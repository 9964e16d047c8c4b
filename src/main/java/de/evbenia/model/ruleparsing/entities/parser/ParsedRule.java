package de.evbenia.model.ruleparsing.entities.parser;

import de.evbenia.model.evaluation.entities.operands.IOperand;

public class ParsedRule {

	public IOperand getCorrectPath() {
		return null;
	}

	public boolean hasErrors() {
		return false;
	}
}
