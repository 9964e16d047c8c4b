// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.text.EditListener;

public class LabeledTextFigure extends Figure {

	public TextFigure text;

	public int figureWidth;

	public LabeledTextFigure(II18nMsg label) {
	}

	public LabeledTextFigure(II18nMsg label, String text, boolean multiLine) {
	}

	public void setPasswordStyle(boolean hidden) {
	}

	public void enableEdit() {
	}

	public String getText() {
		return null;
	}

	public void setText(String text) {
	}

	public void addEditListener(EditListener listener) {
	}

	public void setReadOnly() {
	}

	public void setDefaultMode() {
	}
}
