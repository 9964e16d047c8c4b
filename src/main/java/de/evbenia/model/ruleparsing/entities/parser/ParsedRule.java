package de.evbenia.model.ruleparsing.entities.parser;

import de.evbenia.model.evaluation.entities.operands.IOperand;

/**
 * The result of parsing a rule text.
 */
public class ParsedRule {

	private IOperand path;

	private boolean errors;

	/**
	 * @param path the parsed operand tree
	 * @param errors true if the text had errors
	 */
	public ParsedRule(IOperand path, boolean errors) {
		this.path = path;
		this.errors = errors;
	}

	/**
	 * @return the parsed path, or null if the rule has errors
	 */
	public IOperand getCorrectPath() {
		// The tree is built even for faulty text, but it is withheld here so no caller uses a
		// partly parsed rule.
		return errors ? null : path;
	}

	public boolean hasErrors() {
		return errors;
	}
}
