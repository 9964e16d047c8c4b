// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.graphics;

public class Rectangle {

	public int x;

	public int y;

	public int width;

	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
	}

	public Rectangle(Point location, Dimension size) {
	}

	public Dimension getSize() {
		return null;
	}

	public Point getLocation() {
		return null;
	}

	public Point getTopRight() {
		return null;
	}

	public Point getBottomLeft() {
		return null;
	}

	public Point getBottom() {
		return null;
	}

	public int bottom() {
		return 0;
	}

	public Rectangle shrink(Insets insets) {
		return null;
	}

	public Rectangle shrink(int amount) {
		return null;
	}

	public Rectangle shrink(int h, int v) {
		return null;
	}

	public void setLocation(Point p) {
	}

	public void setSize(int width, int height) {
	}

	public boolean isEmpty() {
		return false;
	}
}
