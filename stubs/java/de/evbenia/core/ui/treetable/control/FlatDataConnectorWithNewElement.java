// Headless stand-in of the platform's UI toolkit: a flat list connector with a "NEW" placeholder row.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat connector that shows a "NEW" placeholder row after the elements when
 * {@link #getAdditionalLength()} is positive. The row's element comes from
 * {@link #createNewElement()}; once it is added to the list a new one is made.
 */
public abstract class FlatDataConnectorWithNewElement<T> extends FlatDataConnectorWithActions<T> {

	/** Text of the placeholder row. */
	protected II18nMsg NEW_CELL_TEXT;

	/** Number of extra rows: the placeholder row. */
	protected int additionalLength = 1;

	private T newElement;

	public FlatDataConnectorWithNewElement() {
		this(null, null, null);
	}

	protected FlatDataConnectorWithNewElement(List<T> elements, II18nMsg title, String field) {
		super(elements, title, field);
	}

	/**
	 * Hook: the element of the placeholder row; null for none.
	 */
	protected abstract T createNewElement();

	/**
	 * Hook: the number of extra rows shown after the elements.
	 */
	protected int getAdditionalLength() {
		return additionalLength;
	}

	/**
	 * @return the visible elements and the placeholder row
	 */
	@Override
	public T[] getElements() {
		List<T> list = new ArrayList<T>();
		for (T element : getElementsWithoutNew())
			list.add(element);
		if (getAdditionalLength() > 0) {
			// The placeholder that has joined the list is replaced by a new one.
			if (newElement == null || elements.contains(newElement))
				newElement = createNewElement();
			if (newElement != null)
				list.add(newElement);
		}
		return toArray(list);
	}

	/**
	 * @return the visible elements without the placeholder row
	 */
	public T[] getElementsWithoutNew() {
		return super.getElements();
	}

	/**
	 * @return true for the element of the placeholder row
	 */
	public boolean isNew(T element) {
		return element != null && element == newElement && !elements.contains(element);
	}

	/**
	 * The placeholder row shows {@link #NEW_CELL_TEXT} in the first column.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
		if (isNew((T) element.getData())) {
			if (column == getColumns().get(0))
				cell.setMsg(NEW_CELL_TEXT);
			else
				cell.setText("");
		} else
			super.updateCellContent(element, cell, column);
	}
}
