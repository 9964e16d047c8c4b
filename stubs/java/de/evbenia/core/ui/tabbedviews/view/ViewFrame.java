// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;

public class ViewFrame extends Figure {

	public double share;

	public int getViewCount() {
		return 0;
	}

	public void addView(IViewArea view) {
	}

	public void addTab(ViewTab tab) {
	}

	public void removeTab(ViewTab tab) {
	}

	public ViewTab getActiveTab() {
		return null;
	}
}
