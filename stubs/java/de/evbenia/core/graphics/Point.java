// Headless stand-in of the platform's UI toolkit: a point in pixels, computed for real.
package de.evbenia.core.graphics;

/**
 * A location.
 */
public class Point {

	public int x;

	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves this point and returns it.
	 */
	public Point translate(int dx, int dy) {
		x += dx;
		y += dy;
		return this;
	}

	/**
	 * A new point at the same location.
	 */
	public Point getCopy() {
		return new Point(x, y);
	}
}
