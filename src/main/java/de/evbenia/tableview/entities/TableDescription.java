package de.evbenia.tableview.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A table view of <code>views.xml</code>: its line rules, headlines, column containers (one per user
 * type) and variables. Sub views have the same form, without an id.
 */
public class TableDescription implements IViewDescription {

	/**
	 * Keeps its default for sub views, which have no id attribute. A later view with the same id
	 * replaces an earlier one in getAllTableDescriptions.
	 */
	public int id;

	public String name;

	/**
	 * Name of the user type the view's line and variable rules start from.
	 */
	public String type;

	public List<RuleDescription> lines = new ArrayList<>();

	public List<RuleDescription> headlines = new ArrayList<>();

	public List<ColumnsContainerDescription> containers = new ArrayList<>();

	public List<RuleDescription> variables = new ArrayList<>();

	@Override
	public int getID() {
		return id;
	}

	/**
	 * The name, as the admin tables show it.
	 */
	@Override
	public String toString() {
		return name;
	}
}
