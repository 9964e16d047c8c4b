// Headless stand-in of the platform's UI toolkit: scroll bars are not drawn, so there is nothing to adapt.
package de.evbenia.core.ui;

import de.evbenia.core.ui.figures.Figure;

/**
 * Adapts images of figures.
 */
public class ImageAdapter {

	/**
	 * Gives the scroll bars of the area their images; headless, nothing to do.
	 */
	public static void adaptScrollbars(Figure scrolledArea) {
	}
}
