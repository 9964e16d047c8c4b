// Headless stand-in of the platform's UI toolkit: the factory of the templates and editors of tree table cells.
package de.evbenia.core.ui.treetable.view.templates.factories;

import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellEditorTemplate;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;

/**
 * Hands out the template that shows a cell and the editor of an editable cell.
 */
public class DefaultCellTemplateFactory {

	protected TreeTable table;

	/**
	 * Sets the table the templates are for and creates the editor templates.
	 */
	public void setTable(TreeTable table) {
		this.table = table;
		createEditorTemplates();
	}

	/**
	 * Hook: creates the editor templates; the stand-in has no default editors.
	 */
	protected void createEditorTemplates() {
	}

	/**
	 * @return the template that shows the cell
	 */
	public ICellTemplate getTemplate(TreeCell cell) {
		return new DefaultTextCellTemplate(table);
	}

	/**
	 * @return the editor of the cell; null when it cannot be edited
	 */
	public ICellEditorTemplate getEditorTemplate(TreeCell cell) {
		return null;
	}
}
