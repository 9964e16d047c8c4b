// Headless stand-in of the platform's UI toolkit: a rectangle in pixels, computed for real.
package de.evbenia.core.graphics;

/**
 * Location and size. Getters return new objects; shrink changes this rectangle.
 */
public class Rectangle {

	public int x;

	public int y;

	public int width;

	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rectangle(Point location, Dimension size) {
		this(location.x, location.y, size.width, size.height);
	}

	public Rectangle getCopy() {
		return new Rectangle(x, y, width, height);
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public Point getLocation() {
		return new Point(x, y);
	}

	public Point getTopRight() {
		return new Point(x + width, y);
	}

	public Point getBottomLeft() {
		return new Point(x, y + height);
	}

	/**
	 * The middle of the bottom edge.
	 */
	public Point getBottom() {
		return new Point(x + width / 2, y + height);
	}

	public int bottom() {
		return y + height;
	}

	public Rectangle shrink(Insets insets) {
		x += insets.left;
		y += insets.top;
		width -= insets.left + insets.right;
		height -= insets.top + insets.bottom;
		return this;
	}

	public Rectangle shrink(int amount) {
		return shrink(amount, amount);
	}

	/**
	 * Shrinks by h at the left and right and by v at the top and bottom.
	 */
	public Rectangle shrink(int h, int v) {
		x += h;
		y += v;
		width -= 2 * h;
		height -= 2 * v;
		return this;
	}

	public void setLocation(Point p) {
		x = p.x;
		y = p.y;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}
}
