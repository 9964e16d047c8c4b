// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.logging.II18nMsg;

public class Label extends Figure {

	public RGB fgColor;

	public Label() {
	}

	public Label(II18nMsg msg) {
	}

	public void setMsg(II18nMsg msg) {
	}

	public void setText(String text) {
	}

	public void setFont(Object font) {
	}

	public void setHeight(int height) {
	}
}
