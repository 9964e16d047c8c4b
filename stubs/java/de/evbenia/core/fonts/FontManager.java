// Headless stand-in of the platform's UI toolkit: fonts are only described, never loaded.
package de.evbenia.core.fonts;

/**
 * Hands out font descriptions.
 */
public class FontManager {

	/**
	 * A font of the given size and style.
	 */
	public static Object getFont(int size, int style) {
		return new Font(size, style);
	}

	/**
	 * Size and style of a font.
	 */
	public static class Font {
		public final int size;
		public final int style;

		Font(int size, int style) {
			this.size = size;
			this.style = style;
		}
	}
}
