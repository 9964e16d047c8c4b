package de.evbenia.model.ruleparsing.process;

import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ruleparsing.entities.parser.ParsedRule;

/**
 * Keeps the text of a navigation rule and parses it against a base type of the metamodel.
 */
public class NavRuleManager {

	private MetaModelManager metaModel;

	private String text = "";

	private String baseType;

	/**
	 * @param validationCtx the metamodel names are checked against (a {@link MetaModelManager}), or
	 * null for no check
	 */
	public NavRuleManager(Object validationCtx) {
		// Throws a ClassCastException for any context that is neither a MetaModelManager nor null.
		metaModel = (MetaModelManager) validationCtx;
	}

	/**
	 * @param type name of the user type that the rule starts from; empty or unknown for none
	 */
	public void setBaseType(String type) {
		baseType = type;
	}

	/**
	 * @param text the rule text, as typed
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the rule text, as typed
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the rule text parsed against the base type
	 */
	public ParsedRule getParsedRule() {
		// A null context or an unknown type name gives a null type, and then no name is checked.
		TypeDefinition td = (metaModel == null || baseType == null) ? null : metaModel.getUserType(baseType);
		return RuleParser.parse(getOneLineText(), td);
	}

	/**
	 * @return the rule text with every line break (and the blanks around it) made one blank
	 */
	public String getOneLineText() {
		// \R matches any line break, \r\n included; e.g. "a.\n   b" becomes "a. b". Parsing always
		// works on this one-line form.
		return text.replaceAll("\\s*\\R\\s*", " ");
	}
}
