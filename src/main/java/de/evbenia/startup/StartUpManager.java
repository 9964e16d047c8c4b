package de.evbenia.startup;

import de.evbenia.core.notification.EventType;

/**
 * Events of the program start.
 */
public class StartUpManager {

	/** notified once the services are made and started */
	public static final EventType INITIALIZED = new EventType("INITIALIZED");

	/** notified with the environment as data once it is set up */
	public static final EventType ENVIRONMENT_ESTABLISHED = new EventType("ENVIRONMENT_ESTABLISHED");
}
