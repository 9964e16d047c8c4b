// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.CompositeImageFigure;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;

public class ViewTab extends Figure {

	public IViewArea view;

	protected CompositeImageFigure bg;

	protected CompositeImageFigure primBg;

	protected Label text;

	protected Figure closeImage;

	protected Object activeFont;

	protected Object inactiveFont;

	public ViewTab(IViewArea view, boolean temp) {
	}

	public boolean acceptsHandler(ViewHandler handler) {
		return false;
	}

	protected void createContent() {
	}

	protected void init() {
	}

	public boolean isActive() {
		return false;
	}

	public void close() {
	}

	public ViewFrame getFrame() {
		return null;
	}

	public void titleChanged() {
	}
}
