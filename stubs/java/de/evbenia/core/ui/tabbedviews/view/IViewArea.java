// Headless stand-in of the platform's UI toolkit: a view shown in a tab.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.logging.II18nMsg;

/**
 * A view in a tab.
 */
public interface IViewArea {

	II18nMsg getTitle();

	/**
	 * The object the view shows, by which it is found; null for views that are not told apart.
	 */
	Object getViewKey();

	/**
	 * Hook: the view's tab was closed.
	 */
	void closed();

	/**
	 * Hook: the view became the active view of its frame.
	 */
	default void activated() {
	}
}
