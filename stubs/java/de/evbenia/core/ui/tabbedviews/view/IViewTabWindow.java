// Headless stand-in of the platform's UI toolkit: a window that shows views in tabs.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;

import java.util.Set;

/**
 * A window with tabbed views.
 */
public interface IViewTabWindow {

	ViewHandler getViewHandler();

	ViewFrameBlock getRootBlock();

	void addView(IViewArea view);

	Set<ViewTab> getAllViewTabs();

	Figure.RootPane getRootPane();
}
