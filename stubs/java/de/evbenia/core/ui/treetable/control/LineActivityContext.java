// Headless stand-in of the platform's UI toolkit: the context of selected lines of a tree table.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import java.util.List;

/**
 * Context of lines of a tree table: their elements, the first one primary.
 */
public class LineActivityContext extends ActivityContext {

	public LineActivityContext(List<Object> elements) {
		super(elements.isEmpty() ? null : elements.get(0), elements);
	}
}
