// Headless stand-in of the platform's UI toolkit: keeps which figure has the focus.
package de.evbenia.core.ui.system;

import de.evbenia.core.ui.figures.Figure;

/**
 * Keeps the focus figure.
 */
public class FocusManager {

	private static final FocusManager DEFAULT = new FocusManager();

	private Figure focus;

	public static FocusManager getDefault() {
		return DEFAULT;
	}

	public void setFocus(Figure figure) {
		focus = figure;
	}

	public Figure getFocus() {
		return focus;
	}
}
