// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.constants;

public class RGB {

	public RGB(int red, int green, int blue) {
	}
}
