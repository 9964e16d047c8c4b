// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.fonts;

public class FontManager {

	public static Object getFont(int size, int style) {
		return null;
	}
}
