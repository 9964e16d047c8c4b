// Headless stand-in of the platform's UI toolkit: a size in pixels, computed for real.
package de.evbenia.core.graphics;

/**
 * A size.
 */
public class Dimension {

	public int width;

	public int height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Makes this size smaller and returns it.
	 */
	public Dimension shrink(int w, int h) {
		width -= w;
		height -= h;
		return this;
	}

	/**
	 * A new size larger by the given amounts.
	 */
	public Dimension getExpanded(int w, int h) {
		return new Dimension(width + w, height + h);
	}
}
