// Headless stand-in of the platform's UI toolkit: a text field with a label before it.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.system.FocusManager;
import de.evbenia.core.ui.text.EditListener;

/**
 * A labelled text field.
 */
public class LabeledTextFigure extends Figure {

	public TextFigure text;

	public int figureWidth;

	private final Label label;

	public LabeledTextFigure(II18nMsg label) {
		this(label, "", false);
	}

	public LabeledTextFigure(II18nMsg label, String text, boolean multiLine) {
		add(this.label = new Label(label));
		add(this.text = new TextFigure(text, multiLine));
	}

	public II18nMsg getLabel() {
		return label.getMsg();
	}

	public void setPasswordStyle(boolean hidden) {
		text.password = hidden;
	}

	/**
	 * Puts the field into edit mode and gives it the focus.
	 */
	public void enableEdit() {
		text.editing = true;
		FocusManager.getDefault().setFocus(text);
	}

	/**
	 * Leaves edit mode.
	 */
	public void setDefaultMode() {
		text.editing = false;
	}

	public void setReadOnly() {
		text.readOnly = true;
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	public void addEditListener(EditListener listener) {
		text.addEditListener(listener);
	}
}
