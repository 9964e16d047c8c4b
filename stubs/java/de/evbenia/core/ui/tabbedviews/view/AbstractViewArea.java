// Headless stand-in of the platform's UI toolkit: the base of views shown in tabs.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.figures.Figure;

/**
 * A view figure; {@link #tab} is the tab showing it.
 */
public abstract class AbstractViewArea extends Figure implements IViewArea {

	protected ViewTab tab;

	/**
	 * Drops the listeners the view registered as owner.
	 */
	@Override
	public void closed() {
		Notifier.removeListener(this);
	}
}
