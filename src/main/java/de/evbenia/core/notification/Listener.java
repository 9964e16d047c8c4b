package de.evbenia.core.notification;

/**
 * A listener for one event type. Listeners with a higher priority run first,
 * listeners of equal priority in the order of their registration.
 */
public abstract class Listener {

	/** object the listener belongs to; {@link Notifier#removeListener(Object)} drops by owner */
	final Object owner;

	/** the event type listened to */
	final EventType type;

	/** higher runs first */
	final int priority;

	/** set when the listener is removed, so that a running event skips it */
	boolean removed;

	public Listener(Object owner, EventType type) {
		// Default priority 5. A higher value runs before default listeners.
		this(owner, type, 5);
	}

	public Listener(Object owner, EventType type, int priority) {
		this.owner = owner;
		this.type = type;
		this.priority = priority;
	}

	/**
	 * Called for each notified event of the type.
	 */
	public abstract void handleEvent(Notifier.Notification event);
}
