// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import java.util.List;

/**
 * Context of cells of a tree table in one column: the elements of their lines, the first one
 * primary.
 */
public class CellActivityContext extends ActivityContext {

	public final TreeColumn column;

	private final List<Object> elements;

	public CellActivityContext(List<Object> elements, TreeColumn column) {
		super(elements.isEmpty() ? null : elements.get(0));
		this.elements = elements;
		this.column = column;
	}

	@Override
	public List<Object> getElements() {
		return elements;
	}
}
