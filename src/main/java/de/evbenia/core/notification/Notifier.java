package de.evbenia.core.notification;

import java.util.List;

public class Notifier {

	public static void addListener(Listener l) {
	}

	public static void addAsFirstListener(Listener l) {
	}

	public static void addAndRunListener(Listener l, Object data) {
	}

	public static void removeListener(Object owner) {
	}

	public static Notifier.Notification notify(EventType type, Object... data) {
		return null;
	}

	public static class Notification {
		public Object data;

		public boolean doit;

		public Object getLastData() {
			return null;
		}

		public List<Object> getAllData() {
			return null;
		}
	}
}
