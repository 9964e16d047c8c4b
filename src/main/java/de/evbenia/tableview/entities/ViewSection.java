package de.evbenia.tableview.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A named section of views in <code>views.xml</code>.
 */
public class ViewSection {

	/**
	 * Views are looked up by this name; getAllViews joins the views of sections that share a name.
	 */
	public String name;

	public List<TableDescription> views = new ArrayList<>();
}
