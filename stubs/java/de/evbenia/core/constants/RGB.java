// Headless stand-in of the platform's UI toolkit: a colour.
package de.evbenia.core.constants;

/**
 * A colour of red, green and blue, each 0 to 255.
 */
public class RGB {

	public final int red;

	public final int green;

	public final int blue;

	public RGB(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
