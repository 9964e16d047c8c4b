// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

public interface ITreeTableElement {

	Object getData();

	boolean takeoverContent(ITreeTableElement element);

	boolean isOfType(Object type);
}
