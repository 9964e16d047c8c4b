// Headless stand-in of the platform's UI toolkit: the sort order of tree table lines by their cell texts in the sort column.
package de.evbenia.core.ui.treetable.control;

import java.util.Comparator;

/**
 * Orders lines by the texts of their cells in the sort column; without a sort column the order
 * of the connector is kept.
 */
public class LineComparator implements Comparator<TreeLine> {

	protected TreeColumn sortColumn;

	/**
	 * Sets the column the lines are sorted by (a click on its headline).
	 */
	public void setSortColumn(TreeColumn column) {
		sortColumn = column;
	}

	public TreeColumn getSortColumn() {
		return sortColumn;
	}

	@Override
	public int compare(TreeLine line1, TreeLine line2) {
		return internalCompare(line1, line2);
	}

	protected int internalCompare(TreeLine line1, TreeLine line2) {
		if (sortColumn == null)
			return 0;
		return text(line1).compareToIgnoreCase(text(line2));
	}

	private String text(TreeLine line) {
		TreeCell cell = line.getCell(sortColumn);
		String text = cell != null ? cell.getText() : null;
		return text != null ? text : "";
	}
}
