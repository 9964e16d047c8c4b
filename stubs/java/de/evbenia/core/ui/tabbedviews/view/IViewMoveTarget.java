// Headless stand-in of the platform's UI toolkit: a figure a dragged tab can be dropped on.
package de.evbenia.core.ui.tabbedviews.view;

/**
 * Takes dropped tabs.
 */
public interface IViewMoveTarget {

	/**
	 * Whether the tab may be dropped here.
	 */
	boolean acceptsTab(ViewTab tab);
}
