// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;

public abstract class AbstractViewArea extends Figure implements IViewArea {

	protected ViewTab tab;

	public void closed() {
	}
}
