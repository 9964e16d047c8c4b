// Headless stand-in of the platform's UI toolkit: a tree table line with its element, cells and child lines.
package de.evbenia.core.ui.treetable.control;

import java.util.ArrayList;
import java.util.List;

/**
 * Line of a tree table: its element, one cell per column and its child lines.
 */
public class TreeLine {

	public ITreeTableElement data;

	public final List<TreeCell> cells = new ArrayList<TreeCell>();

	public final List<TreeLine> children = new ArrayList<TreeLine>();

	public boolean expanded;

	public TreeLine(ITreeTableElement data) {
		this.data = data;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @return the cell of this line in the given column, or null
	 */
	public TreeCell getCell(TreeColumn column) {
		for (TreeCell cell : cells)
			if (cell.getColumn() == column)
				return cell;
		return null;
	}
}
