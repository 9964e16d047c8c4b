// Headless stand-in of the platform's UI toolkit: border widths in pixels.
package de.evbenia.core.graphics;

/**
 * Widths at the four sides.
 */
public class Insets {

	public int top;

	public int left;

	public int bottom;

	public int right;

	public Insets(int all) {
		this(all, all, all, all);
	}

	public Insets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
