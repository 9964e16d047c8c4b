// Headless stand-in of the platform's UI toolkit: a flat list connector whose cells can be edited.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.List;

/**
 * Connector whose cells can be edited; an editor's value goes to {@link #doSetValue}.
 */
public abstract class FlatEditingConnector<T> extends FlatDataConnectorWithNewElement<T> {

	public FlatEditingConnector(List<T> elements, II18nMsg title, String field) {
		super(elements, title, field);
	}

	/**
	 * Hook: applies the value a cell editor gives for the element in the column.
	 */
	protected abstract void doSetValue(T element, TreeColumn column, String value);

	/**
	 * Applies the value a cell editor gives for the line element in the column.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(ITreeTableElement element, TreeColumn column, String value) {
		doSetValue((T) element.getData(), column, value);
	}
}
