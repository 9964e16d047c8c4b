// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import java.util.List;

/**
 * Context of lines of a tree table: their elements, the first one primary.
 */
public class LineActivityContext extends ActivityContext {

	private final List<Object> elements;

	public LineActivityContext(List<Object> elements) {
		super(elements.isEmpty() ? null : elements.get(0));
		this.elements = elements;
	}

	@Override
	public List<Object> getElements() {
		return elements;
	}
}
