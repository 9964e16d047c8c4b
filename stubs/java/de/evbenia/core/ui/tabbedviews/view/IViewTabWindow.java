// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import java.util.Set;

public interface IViewTabWindow {

	ViewHandler getViewHandler();

	ViewFrameBlock getRootBlock();

	void addView(IViewArea view);

	Set<ViewTab> getAllViewTabs();

	Figure.RootPane getRootPane();
}
