package de.evbenia.tableview.entities;

/**
 * A view that can be opened and protected by access rules.
 */
public interface IViewDescription {

	/**
	 * @return the view's id, the key of access rules for it
	 */
	int getID();
}
