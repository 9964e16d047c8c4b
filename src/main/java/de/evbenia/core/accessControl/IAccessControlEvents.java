package de.evbenia.core.accessControl;

import de.evbenia.core.notification.EventType;

/**
 * Events of the access control.
 */
public interface IAccessControlEvents {

	/** the current role changed; data: the stored name of the role, null for none */
	EventType USER_ROLE_CHANGED = new EventType("USER_ROLE_CHANGED");

	/** a user logged in; data: the user id */
	EventType CURRENTUSERMGR_STARTED = new EventType("CURRENTUSERMGR_STARTED");

	/** the users of a role changed */
	EventType ROLE_DATA_CHANGED = new EventType("ROLE_DATA_CHANGED");

	/** a rule of the built-in no-read group was added or removed */
	EventType PROTECTED_RULE_ADDED = new EventType("PROTECTED_RULE_ADDED");
}
