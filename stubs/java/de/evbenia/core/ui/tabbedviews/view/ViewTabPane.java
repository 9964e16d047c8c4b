// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;

public class ViewTabPane extends Figure {

	protected Figure bg;

	protected Figure active;

	public void addTab(ViewTab tab, int index) {
	}

	public int getTabCount() {
		return 0;
	}
}
