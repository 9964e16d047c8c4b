// Headless stand-in of the platform's UI toolkit: a cell template that shows the cell's text in a label.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;

/**
 * Template showing the text of a cell in a label.
 */
public class DefaultTextCellTemplate extends Figure implements ICellTemplate {

	/** Left margin of the text. */
	private static final int MARGIN = 2;

	protected Label text;

	public DefaultTextCellTemplate(TreeTable table) {
		add(text = new Label());
	}

	/**
	 * Takes the cell's bounds and text and lays the text out.
	 */
	public void setCell(TreeCell cell, Rectangle bounds) {
		setBounds(bounds);
		text.setText(cell.getText());
		layoutText(cell.getColumn(), new Point(MARGIN, 0));
	}

	/**
	 * Hook: places the text at the given location.
	 */
	protected void layoutText(TreeColumn column, Point loc) {
		text.setBounds(loc, text.getPreferredSize());
	}

	/**
	 * @return the width the text needs with its margins
	 */
	public int getRequiredWidth() {
		return text.getPreferredSize().width + 2 * MARGIN;
	}
}
