// Headless stand-in of the platform's UI toolkit: an element of a data connector that can be hidden.
package de.evbenia.core.ui.treetable.control;

/**
 * Element of a data connector that can be hidden (deleted but not yet removed).
 */
public interface IDataElement {

	boolean isHidden();

	void setHidden(boolean hidden);
}
