// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

public interface IViewMoveTarget {


}
