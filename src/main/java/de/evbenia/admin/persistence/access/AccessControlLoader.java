package de.evbenia.admin.persistence.access;

import de.evbenia.core.notification.EventType;

public class AccessControlLoader {

	public static final EventType ACC_LOADED = null;
}
