package de.evbenia.core.notification;

public class EventType {

	public EventType() {
	}
}
