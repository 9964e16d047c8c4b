// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.process;

import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import java.util.List;

public class ViewWindowsManager {

	public static ViewWindowsManager getDefault() {
		return null;
	}

	public boolean activateView(Object viewKey) {
		return false;
	}

	public List<IViewArea> getAllViews() {
		return null;
	}

	public void closeActiveView(Object viewKey) {
	}
}
