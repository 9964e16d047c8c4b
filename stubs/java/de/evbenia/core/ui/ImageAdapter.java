// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui;

import de.evbenia.core.ui.figures.Figure;

public class ImageAdapter {

	public static void adaptScrollbars(Figure scrolledArea) {
	}
}
