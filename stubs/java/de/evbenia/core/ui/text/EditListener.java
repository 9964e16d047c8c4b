// Headless stand-in of the platform's UI toolkit: told when the user leaves an edited field.
package de.evbenia.core.ui.text;

/**
 * Applies the value the user entered.
 */
public interface EditListener {

	/**
	 * The user has left the field; returns whether the value is taken.
	 */
	boolean applyEditorValue();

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
