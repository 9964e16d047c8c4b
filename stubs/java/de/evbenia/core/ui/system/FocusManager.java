// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.system;

import de.evbenia.core.ui.figures.Figure;

public class FocusManager {

	public static FocusManager getDefault() {
		return null;
	}

	public void setFocus(Figure figure) {
	}
}
