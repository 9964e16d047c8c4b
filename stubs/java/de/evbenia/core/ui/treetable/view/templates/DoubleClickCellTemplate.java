// Headless stand-in of the platform's UI toolkit: a cell template that acts on a double-click.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;

/**
 * Template that acts on a double-click on its cell.
 */
public class DoubleClickCellTemplate implements ICellTemplate {

	public DoubleClickCellTemplate(TreeTable table) {
	}

	/**
	 * The cell was double-clicked: passes its line element to {@link #handleDoubleClick}.
	 */
	public void doubleClick(TreeCell cell) {
		handleDoubleClick(cell.line.data);
	}

	/**
	 * Hook: the line of the element was double-clicked.
	 */
	protected void handleDoubleClick(ITreeTableElement element) {
	}
}
