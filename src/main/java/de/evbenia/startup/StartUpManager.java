package de.evbenia.startup;

import de.evbenia.core.notification.EventType;

public class StartUpManager {

	public static final EventType INITIALIZED = null;

	public static final EventType ENVIRONMENT_ESTABLISHED = null;
}
