// Headless stand-in of the platform's UI toolkit: the source of the columns, lines and cell contents of a tree table.
package de.evbenia.core.ui.treetable.control;

import java.util.List;

/**
 * Source of the columns, lines and cell contents of a tree table.
 */
public interface IDataConnector {

	/**
	 * @return the elements of the top level lines
	 */
	List<ITreeTableElement> getRootElements();

	/**
	 * @return the child elements of the given element; null or empty for a leaf
	 */
	List<ITreeTableElement> getChildren(ITreeTableElement element);

	/**
	 * Fills the cell of the given element in the given column.
	 */
	void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column);

	/**
	 * @return the columns of the table
	 */
	List<TreeColumn> getColumns();

	/**
	 * @return true when the line element shows the given element
	 */
	boolean isLineElement(ITreeTableElement line, Object element);
}
