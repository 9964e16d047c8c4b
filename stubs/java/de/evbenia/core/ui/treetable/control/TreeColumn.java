// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.List;

public class TreeColumn {

	public boolean showExpandState;

	public boolean optimalWidth;

	public TreeColumn(int width) {
	}

	public TreeColumn(II18nMsg title, int width) {
	}

	public void setLabels(List<II18nMsg> labels) {
	}
}
