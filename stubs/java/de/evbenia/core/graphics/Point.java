// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.graphics;

public class Point {

	public int x;

	public int y;

	public Point(int x, int y) {
	}

	public Point translate(int dx, int dy) {
		return null;
	}

	public Point getCopy() {
		return null;
	}
}
