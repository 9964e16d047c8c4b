// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.text;

public interface EditListener {

	public static class Stub implements EditListener {
	}
}
