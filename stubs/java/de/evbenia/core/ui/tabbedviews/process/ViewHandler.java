// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.process;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.view.IViewMoveTarget;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

public abstract class ViewHandler {

	protected IViewTabWindow window;

	protected Figure targetIndicator;

	protected IViewMoveTarget target;

	public Insets SIDE_INSETS;

	public ViewHandler(IViewTabWindow window) {
	}

	public abstract ViewFrameBlock createViewFrameBlock();

	public abstract IViewTabWindow createSecondaryWindow(ViewTab tab);

	public boolean findTarget(ViewTab tab, Point loc) {
		return false;
	}

	public void moveView(ViewTab tab) {
	}

	protected IViewMoveTarget findMoveTarget(Figure root, Point loc) {
		return null;
	}

	public void prepareDropInNewWindow(ViewFrameBlock block) {
	}
}
