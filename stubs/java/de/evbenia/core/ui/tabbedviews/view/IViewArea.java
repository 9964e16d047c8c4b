// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.logging.II18nMsg;

public interface IViewArea {

	II18nMsg getTitle();

	Object getViewKey();

	void closed();
}
