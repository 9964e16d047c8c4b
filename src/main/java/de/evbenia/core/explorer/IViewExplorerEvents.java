package de.evbenia.core.explorer;

import de.evbenia.core.notification.EventType;

/**
 * Events of the view explorer.
 */
public interface IViewExplorerEvents {

	/** notified with the view description before a view is shown; doit false vetoes */
	EventType ABOUT_TO_SHOW_VIEW = new EventType("ABOUT_TO_SHOW_VIEW");
}
