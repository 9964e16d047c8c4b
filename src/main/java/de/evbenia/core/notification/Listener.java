package de.evbenia.core.notification;

public abstract class Listener {

	public Listener(Object owner, EventType type) {
	}

	public Listener(Object owner, EventType type, int priority) {
	}

	public abstract void handleEvent(Notifier.Notification event);
}
