// Headless stand-in of the platform's UI toolkit: told when the user leaves an edited field.
package de.evbenia.core.ui.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the value the user entered.
 */
public interface EditListener {

	/**
	 * The user has left the field; returns whether the value is taken.
	 */
	boolean applyEditorValue();

	/**
	 * Runs the listeners until one refuses the value.
	 */
	static void applyAll(List<EditListener> listeners) {
		for (EditListener l : new ArrayList<>(listeners)) {
			if (!l.applyEditorValue()) {
				break;
			}
		}
	}

	/**
	 * A listener that takes every value.
	 */
	public static class Stub implements EditListener {
		@Override
		public boolean applyEditorValue() {
			return true;
		}
	}
}
