// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;

public abstract class FlatDataConnectorWithNewElement<T> extends FlatDataConnectorWithActions<T> {

	protected II18nMsg NEW_CELL_TEXT;

	protected int additionalLength;

	public FlatDataConnectorWithNewElement() {
		super(new java.util.ArrayList<>(), null, null);
	}

	protected abstract T createNewElement();

	public T[] getElementsWithoutNew() {
		return null;
	}

	public boolean isNew(T element) {
		return false;
	}
}
