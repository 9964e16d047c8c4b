// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.List;

public abstract class FlatEditingConnector<T> extends FlatDataConnectorWithNewElement<T> {

	public FlatEditingConnector(List<T> elements, II18nMsg title, String field) {
	}

	protected abstract void doSetValue(T element, TreeColumn column, String value);
}
