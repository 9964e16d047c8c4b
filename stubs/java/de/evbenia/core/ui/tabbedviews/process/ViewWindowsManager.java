// Headless stand-in of the platform's UI toolkit: finds the open views of all windows by their view key.
package de.evbenia.core.ui.tabbedviews.process;

import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of the open tabbed windows.
 */
public class ViewWindowsManager {

	private static final ViewWindowsManager DEFAULT = new ViewWindowsManager();

	public static ViewWindowsManager getDefault() {
		return DEFAULT;
	}

	/**
	 * Makes the view with this key the active one of its frame.
	 *
	 * @return whether such a view is open
	 */
	public boolean activateView(Object viewKey) {
		ViewTab tab = findTab(viewKey);
		if (tab == null) {
			return false;
		}
		tab.getFrame().setActiveTab(tab);
		return true;
	}

	/**
	 * The views of all open tabbed windows.
	 */
	public List<IViewArea> getAllViews() {
		List<IViewArea> views = new ArrayList<>();
		for (ViewTab tab : getAllTabs()) {
			views.add(tab.view);
		}
		return views;
	}

	/**
	 * Closes the tab of the view with this key; the view is told through closed().
	 */
	public void closeActiveView(Object viewKey) {
		ViewTab tab = findTab(viewKey);
		if (tab != null) {
			tab.close();
		}
	}

	private ViewTab findTab(Object viewKey) {
		for (ViewTab tab : getAllTabs()) {
			Object key = tab.view.getViewKey();
			// the view's key is asked too: a key may name what it shows (ParametricViewKey)
			if (viewKey != null && viewKey.equals(key) || key != null && key.equals(viewKey)) {
				return tab;
			}
		}
		return null;
	}

	private List<ViewTab> getAllTabs() {
		List<ViewTab> tabs = new ArrayList<>();
		for (WorkbenchWindow w : WindowsManager.getDefault().getWindowsInSequence()) {
			if (w instanceof IViewTabWindow) {
				tabs.addAll(((IViewTabWindow) w).getAllViewTabs());
			}
		}
		return tabs;
	}
}
