// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.graphics;

public class Dimension {

	public int width;

	public int height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
	}

	public Dimension shrink(int w, int h) {
		return null;
	}

	public Dimension getExpanded(int w, int h) {
		return null;
	}
}
