// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import java.util.Set;

public class ViewTabWindow extends WorkbenchWindow implements IViewTabWindow {

	public ViewFrameBlock viewArea;

	public ViewHandler viewHandler;

	public ViewTabWindow(WorkbenchWindow parent) {
		super(0);
	}

	public ViewHandler getViewHandler() {
		return null;
	}

	public ViewFrameBlock getRootBlock() {
		return null;
	}

	public void addView(IViewArea view) {
	}

	public Set<ViewTab> getAllViewTabs() {
		return null;
	}
}
