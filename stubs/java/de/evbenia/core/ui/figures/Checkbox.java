// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;

public class Checkbox extends Figure {

	public Checkbox(II18nMsg msg) {
	}

	public boolean isChecked() {
		return false;
	}

	public void setActive(boolean active) {
	}

	public void addListener(SwitchableImageFigure.ISwitchImageListener listener) {
	}
}
