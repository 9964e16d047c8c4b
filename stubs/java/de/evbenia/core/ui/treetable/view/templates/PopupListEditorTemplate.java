// Headless stand-in of the platform's UI toolkit: a cell editor that offers the labels of the cell's column as a list.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellEditorTemplate;
import java.util.ArrayList;
import java.util.List;

/**
 * Cell editor offering the labels of the cell's column as a list.
 */
public class PopupListEditorTemplate implements ICellEditorTemplate {

	/**
	 * @return the texts of the entries offered for the cell
	 */
	public List<String> getEntries(TreeCell cell) {
		List<String> entries = new ArrayList<String>();
		for (II18nMsg label : cell.getColumn().getLabels())
			entries.add(I18NMessages.getMessage(label));
		return entries;
	}
}
