/*
 * Checks the static Notifier registry: listeners run by descending priority, ties in registration
 * order, and addAsFirstListener puts one ahead of all. Notify returns the notification, through
 * which listeners answer by doit and data. Each test removes its listeners, since the registry
 * outlives the test.
 */
package de.evbenia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;

/**
 * The order in which listeners run, the answers they give, and changes of the
 * listeners while an event runs.
 */
class NotifierTest {

	private final List<String> calls = new ArrayList<>();

	private Listener record(Object owner, EventType type, int priority, String name) {
		return new Listener(owner, type, priority) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				calls.add(name);
			}
		};
	}

	@Test
	void listenersRunByPriorityThenRegistrationAndFirstGoesBeforeAll() {
		EventType type = new EventType("order");
		Notifier.addListener(record(this, type, 5, "a"));
		Notifier.addListener(record(this, type, 9, "high"));
		Notifier.addListener(record(this, type, 5, "b"));
		Notifier.addListener(record(this, type, 1, "low"));
		Notifier.addAsFirstListener(record(this, type, 1, "first"));
		Notifier.notify(type);
		// Priority 9 before 5 before 1; a and b share 5 and keep their order; first runs before
		// all despite priority 1.
		assertEquals(List.of("first", "high", "a", "b", "low"), calls);

		calls.clear();
		// Registers the new listener and runs only it; the five others are not called.
		Notifier.addAndRunListener(record(this, type, 5, "run"), null);
		assertEquals(List.of("run"), calls);
		Notifier.removeListener(this);
	}

	@Test
	void listenersAnswerThroughTheNotification() {
		EventType type = new EventType("answer");
		Object owner = new Object();
		Notifier.addListener(new Listener(owner, type) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				// Two values give doit true, three give false.
				event.doit = event.getAllData().size() < 3;
				event.data = "answer to " + event.data + "/" + event.getLastData();
			}
		});
		Notifier.Notification yes = Notifier.notify(type, "x", "y");
		assertTrue(yes.doit);
		assertEquals("answer to x/y", yes.data);
		assertFalse(Notifier.notify(type, 1, 2, 3).doit);
		// A null data array leaves data and last data null.
		Notifier.Notification none = Notifier.notify(type, (Object[]) null);
		assertEquals("answer to null/null", none.data);

		// Removing by event type drops the listener although its owner is another object.
		Notifier.removeListener(type);
		Notifier.Notification unheard = Notifier.notify(type, "z");
		// With no listener doit stays true and data is the first value, here also the last.
		assertTrue(unheard.doit);
		assertEquals("z", unheard.data);
		assertEquals("z", unheard.getLastData());
	}

	@Test
	void listenerRemovedOrAddedDuringAnEvent() {
		EventType type = new EventType("change");
		Object other = new Object();
		Notifier.addListener(new Listener(this, type, 7) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				calls.add("remover");
				// Removed mid-event, the priority 5 listener that had not yet run is skipped; the
				// one added now waits for the next event.
				Notifier.removeListener(other);
				Notifier.addListener(record(type, type, 5, "added"));
			}
		});
		Notifier.addListener(record(other, type, 5, "removed"));
		Notifier.addListener(record(this, type, 3, "kept"));
		Notifier.notify(type);
		assertEquals(List.of("remover", "kept"), calls);

		calls.clear();
		Notifier.removeListener(this);
		Notifier.notify(type);
		assertEquals(List.of("added"), calls);
		// The added listener's owner is the type, so this removes it.
		Notifier.removeListener(type);
	}
}
