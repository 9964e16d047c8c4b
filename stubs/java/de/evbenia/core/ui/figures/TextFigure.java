// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.ui.system.events.FocusListener;
import de.evbenia.core.ui.system.events.KeyListener;
import de.evbenia.core.ui.text.EditListener;

public class TextFigure extends Figure {

	public TextFigure.SelectionHandler selHandler;

	public boolean readOnly;

	public TextFigure(String text, boolean multiLine) {
	}

	public void setText(String text) {
	}

	public String getText() {
		return null;
	}

	public void addEditListener(EditListener listener) {
	}

	public void addKeyListener(KeyListener listener) {
	}

	public void addFocusListener(FocusListener listener) {
	}

	public static class SelectionHandler {
		public void selectAll() {
		}
	}
}
