// Headless stand-in of the platform's UI toolkit: the element behind a line of a tree table.
package de.evbenia.core.ui.treetable.control;

public interface ITreeTableElement {

	Object getData();

	boolean takeoverContent(ITreeTableElement element);

	boolean isOfType(Object type);
}
