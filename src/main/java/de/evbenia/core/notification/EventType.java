package de.evbenia.core.notification;

/**
 * Identifies a kind of event. Listeners register for an event type, and the
 * {@link Notifier} runs them when such an event is notified. Types are
 * compared by identity.
 */
public class EventType {

	/** name for logging and debugging; may be null */
	private final String name;

	public EventType() {
		this(null);
	}

	public EventType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Without a name, falls back to the identity-based default text.
		return name != null ? name : super.toString();
	}
}
