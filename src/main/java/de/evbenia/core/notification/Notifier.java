package de.evbenia.core.notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Central event distribution. Listeners are kept per event type, ordered by
 * priority (higher first) and then by registration. A listener may add or
 * remove listeners while an event runs: added ones run from the next event on,
 * removed ones are not called any more.
 */
public class Notifier {

	private static final Map<EventType, List<Listener>> listeners = new HashMap<>();

	/**
	 * Register a listener behind all listeners of a higher or equal priority.
	 */
	public static synchronized void addListener(Listener l) {
		List<Listener> list = listeners.computeIfAbsent(l.type, t -> new ArrayList<>());
		int index = list.size();
		// Steps back past lower priorities only, so equal ones stay ahead. Adding priority 5 to
		// [9, 5, 1] gives [9, 5, new 5, 1].
		while (index > 0 && list.get(index - 1).priority < l.priority) {
			index--;
		}
		// Cleared so that a listener removed earlier runs again once it is added back.
		l.removed = false;
		list.add(index, l);
	}

	/**
	 * Register a listener before all listeners registered so far.
	 */
	public static synchronized void addAsFirstListener(Listener l) {
		l.removed = false;
		// Ignores priority: this listener runs even before higher priorities.
		listeners.computeIfAbsent(l.type, t -> new ArrayList<>()).add(0, l);
	}

	/**
	 * Register a listener and run it at once with the given data.
	 */
	public static void addAndRunListener(Listener l, Object data) {
		addListener(l);
		// Runs outside the lock with one datum; null data gives a notification whose data is null.
		l.handleEvent(new Notification(new Object[] { data }));
	}

	/**
	 * Remove all listeners of an owner or, given an {@link EventType}, all
	 * listeners of that type.
	 */
	public static synchronized void removeListener(Object ownerOrType) {
		if (ownerOrType instanceof EventType) {
			// Drops the whole list; the flags make an event that is already running skip these
			// listeners.
			List<Listener> list = listeners.remove(ownerOrType);
			if (list != null) {
				for (Listener l : list) {
					l.removed = true;
				}
			}
			return;
		}
		for (List<Listener> list : listeners.values()) {
			for (Iterator<Listener> it = list.iterator(); it.hasNext();) {
				Listener l = it.next();
				// Owners are compared by identity, not by equals.
				if (l.owner == ownerOrType) {
					l.removed = true;
					it.remove();
				}
			}
		}
	}

	/**
	 * Run the listeners of the type with the given data.
	 *
	 * @return the notification, whose {@code doit} tells whether any listener
	 *         objected
	 */
	public static Notifier.Notification notify(EventType type, Object... data) {
		Notification event = new Notification(data);
		List<Listener> toRun;
		// The list is copied under the lock and run outside it. Listeners may therefore change
		// registrations while running, and additions take effect from the next event on.
		synchronized (Notifier.class) {
			List<Listener> list = listeners.get(type);
			toRun = list != null ? new ArrayList<>(list) : Collections.emptyList();
		}
		for (Listener l : toRun) {
			// Checked for each listener, so one removed by an earlier listener of this event is
			// skipped.
			if (!l.removed) {
				l.handleEvent(event);
			}
		}
		return event;
	}

	/**
	 * An event as handed to the listeners. Listeners may answer the caller
	 * through {@link #doit} and {@link #data}.
	 */
	public static class Notification {
		/** the first datum, or null */
		public Object data;

		/** true until a listener objects */
		public boolean doit = true;

		private final List<Object> allData;

		Notification(Object[] data) {
			// A null array counts as no data.
			allData = data != null ? Arrays.asList(data) : Collections.emptyList();
			this.data = allData.isEmpty() ? null : allData.get(0);
		}

		/**
		 * The last datum, or null.
		 */
		public Object getLastData() {
			return allData.isEmpty() ? null : allData.get(allData.size() - 1);
		}

		/**
		 * All data in the given order.
		 */
		public List<Object> getAllData() {
			return allData;
		}
	}
}
