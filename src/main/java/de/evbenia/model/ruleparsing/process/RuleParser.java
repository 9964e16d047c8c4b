package de.evbenia.model.ruleparsing.process;

import de.evbenia.model.evaluation.entities.operands.AttributeOperand;
import de.evbenia.model.evaluation.entities.operands.IOperand;
import de.evbenia.model.evaluation.entities.operands.MultiOperand;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.ruleparsing.entities.parser.ParsedRule;

/**
 * Parses the rule language:
 * <pre>
 * rule    := path ((operator | ',') path)*
 * path    := segment ('.' segment)*
 * segment := name ('[' rule ']')?
 * </pre>
 * An operator is a run of the characters <code>+ - * / &amp; | = &lt; &gt;</code>; a name is the
 * trimmed text up to the next delimiter. Errors: unbalanced brackets, an empty name, and a first
 * name of a top-level path that is not a property of the base type (when one is given).
 */
class RuleParser {

	private static final String OPERATORS = "+-*/&|=<>";

	/**
	 * Names end only at these characters; a blank does not end a name, so "first name" is one name
	 * with an inner blank.
	 */
	private static final String DELIMITERS = OPERATORS + ".,[]";

	private final String text;

	private final TypeDefinition baseType;

	private int pos;

	private boolean errors;

	private RuleParser(String text, TypeDefinition baseType) {
		this.text = text;
		this.baseType = baseType;
	}

	/**
	 * @param text rule text on one line
	 * @param baseType type whose properties the top-level paths start with, or null
	 * @return the parsed rule
	 */
	static ParsedRule parse(String text, TypeDefinition baseType) {
		RuleParser parser = new RuleParser(text, baseType);
		// Only paths parsed at top level are checked against the base type.
		IOperand rule = parser.parseRule(true);
		// anything left over starts with a ']' that closes no filter, or follows a filter directly
		if (parser.pos < text.length())
			parser.errors = true;
		return new ParsedRule(rule, parser.errors);
	}

	private IOperand parseRule(boolean topLevel) {
		IOperand first = parsePath(topLevel);
		MultiOperand multi = null;
		String operator;
		while ((operator = readOperator()) != null) {
			// The MultiOperand is made only at the first operator; a rule without operators stays
			// a bare path.
			if (multi == null) {
				multi = new MultiOperand();
				multi.operands.add(first);
			}
			multi.operators.add(operator);
			// operands always holds one more entry than operators; e.g. "a+b,c" gives operands a,
			// b, c and operators "+", ",".
			multi.operands.add(parsePath(topLevel));
		}
		return multi != null ? multi : first;
	}

	private IOperand parsePath(boolean topLevel) {
		AttributeOperand first = parseSegment();
		// Only the first segment is checked; later segments are not checked against the type they
		// reach.
		if (topLevel && baseType != null && baseType.getPropDef(first.name) == null)
			errors = true;
		AttributeOperand last = first;
		while (peek() == '.') {
			pos++;
			AttributeOperand segment = parseSegment();
			// Segments are chained through next, so the whole path is returned as its first
			// segment.
			last.next = segment;
			last = segment;
		}
		return first;
	}

	private AttributeOperand parseSegment() {
		int start = pos;
		// A '-' ends a name, so "e-mail" reads as "e" minus "mail".
		while (pos < text.length() && DELIMITERS.indexOf(text.charAt(pos)) < 0)
			pos++;
		AttributeOperand segment = new AttributeOperand(text.substring(start, pos).trim());
		// Also hit when two delimiters meet, e.g. "a..b", or when the text starts with an
		// operator.
		if (segment.name.isEmpty())
			errors = true;
		if (peek() == '[') {
			pos++;
			segment.filter = new IOperand.Filter();
			// The condition is parsed as non-top-level, so its names are not checked against the
			// base type.
			segment.filter.condition = parseRule(false);
			if (peek() == ']')
				pos++;
			else
				errors = true;
			// parsePath checks for '.' without skipping blanks, so the blanks after ']' are
			// skipped here.
			skipSpaces();
		}
		return segment;
	}

	/**
	 * @return the operator or comma at the current position, or null
	 */
	private String readOperator() {
		skipSpaces();
		// A comma is always a single separator; ",," gives two commas with an empty path between
		// them, which is an error.
		if (peek() == ',') {
			pos++;
			return ",";
		}
		int start = pos;
		// Adjacent operator characters form one operator, e.g. "<=" or "&&", but also "+-".
		while (pos < text.length() && OPERATORS.indexOf(text.charAt(pos)) >= 0)
			pos++;
		return pos > start ? text.substring(start, pos) : null;
	}

	private char peek() {
		// 0 marks the end of the text, so callers need no bounds check.
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private void skipSpaces() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}
}
