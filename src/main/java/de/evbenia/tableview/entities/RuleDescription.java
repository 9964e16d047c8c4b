package de.evbenia.tableview.entities;

/**
 * A named rule of a table description in <code>views.xml</code>: a line rule (rule only), a headline
 * (name only), a column (headline name and rule) or a variable (name and rule).
 */
public class RuleDescription {

	public String name;

	/**
	 * Defaults to empty rather than null, so a description without a rule still gives text to
	 * parse.
	 */
	public String rule = "";
}
