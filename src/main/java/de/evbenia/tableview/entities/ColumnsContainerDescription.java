package de.evbenia.tableview.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a table description for one user type, and the sub views shown beneath it.
 */
public class ColumnsContainerDescription {

	/**
	 * Name of the user type.
	 */
	public String type;

	/**
	 * Matched to the view's headlines by name; a column that names no headline is not used.
	 */
	public List<RuleDescription> columns = new ArrayList<>();

	public List<TableDescription> subViews = new ArrayList<>();
}
