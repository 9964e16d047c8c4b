// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.graphics;

public class Insets {

	public int left;

	public int right;

	public Insets(int all) {
	}

	public Insets(int top, int left, int bottom, int right) {
	}
}
