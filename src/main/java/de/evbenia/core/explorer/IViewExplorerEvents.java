package de.evbenia.core.explorer;

import de.evbenia.core.notification.EventType;

public interface IViewExplorerEvents {

	EventType ABOUT_TO_SHOW_VIEW = null;
}
