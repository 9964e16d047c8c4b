// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;

public class DefaultTextCellTemplate extends Figure implements ICellTemplate {

	protected Label text;

	public DefaultTextCellTemplate(TreeTable table) {
	}

	public void setCell(TreeCell cell, Rectangle bounds) {
	}

	public int getRequiredWidth() {
		return 0;
	}
}
