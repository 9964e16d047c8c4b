// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;

public class DoubleClickCellTemplate implements ICellTemplate {

	public DoubleClickCellTemplate(TreeTable table) {
	}
}
