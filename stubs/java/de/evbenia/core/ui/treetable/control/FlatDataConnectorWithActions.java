// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.logging.II18nMsg;
import java.util.List;

public class FlatDataConnectorWithActions<T> extends FlatDataConnector<T> {

	public II18nMsg DELETE_TOOLTIP;

	public FlatDataConnectorWithActions(List<T> elements, II18nMsg title, String field) {
	}

	protected void hiddenStateChanged(T element) {
	}

	protected boolean shallReorder(T element) {
		return false;
	}

	protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first) {
	}

	protected void dropOtherElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt, boolean copy, boolean link, int pos) {
	}

	protected void fillContextMenu(MenuElementContainer menu, ActivityContext context) {
	}
}
