package de.evbenia.core.accessControl;

import de.evbenia.core.notification.EventType;

public interface IAccessControlEvents {

	EventType USER_ROLE_CHANGED = null;

	EventType CURRENTUSERMGR_STARTED = null;

	EventType ROLE_DATA_CHANGED = null;

	EventType PROTECTED_RULE_ADDED = null;
}
