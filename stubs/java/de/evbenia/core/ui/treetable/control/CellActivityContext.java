// Headless stand-in of the platform's UI toolkit: the context of selected cells of a tree table column.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import java.util.List;

/**
 * Context of cells of a tree table in one column: the elements of their lines, the first one
 * primary.
 */
public class CellActivityContext extends ActivityContext {

	public final TreeColumn column;

	public CellActivityContext(List<Object> elements, TreeColumn column) {
		super(elements.isEmpty() ? null : elements.get(0), elements);
		this.column = column;
	}
}
