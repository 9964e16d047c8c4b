// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.logging.II18nMsg;

public class TreeCell {

	public TreeLine line;

	public RGB bgColor;

	public void setText(String text) {
	}

	public void setMsg(II18nMsg msg) {
	}

	public String getText() {
		return null;
	}

	public TreeColumn getColumn() {
		return null;
	}
}
