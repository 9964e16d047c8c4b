// Headless stand-in of the platform's UI toolkit: the handler of elements dropped onto a tree table.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.graphics.Point;

public interface ITableDropHandler {

	boolean canBeDropped(ActivityContext sourceCtx);

	boolean isInsertEnabled(ActivityContext sourceCtx, ActivityContext targetCtx);

	void handleDropedElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt, boolean copy, boolean link, int pos);
}
