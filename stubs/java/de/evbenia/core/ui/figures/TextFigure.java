// Headless stand-in of the platform's UI toolkit: a text field that keeps its text and flags and gets typing through typeText.
package de.evbenia.core.ui.figures;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.ui.system.events.FocusListener;
import de.evbenia.core.ui.system.events.KeyEvent;
import de.evbenia.core.ui.system.events.KeyListener;
import de.evbenia.core.ui.text.EditListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An editable text, on one line or many.
 */
public class TextFigure extends Figure {

	public TextFigure.SelectionHandler selHandler = new SelectionHandler();

	public boolean readOnly;

	/** whether the text is shown as stars */
	public boolean password;

	/** whether the field is in edit mode */
	public boolean editing;

	private final boolean multiLine;

	private String text;

	private final List<EditListener> editListeners = new ArrayList<>();

	private final List<KeyListener> keyListeners = new ArrayList<>();

	private final List<FocusListener> focusListeners = new ArrayList<>();

	public TextFigure(String text, boolean multiLine) {
		this.multiLine = multiLine;
		setText(text);
	}

	/**
	 * Sets the text; null clears it.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	public void addEditListener(EditListener listener) {
		editListeners.add(listener);
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.add(listener);
	}

	public void addFocusListener(FocusListener listener) {
		focusListeners.add(listener);
	}

	/**
	 * User input: the user replaces the text by typing it key by key, each key telling the key
	 * listeners, and then leaves the field, which runs the edit listeners. A read-only field takes
	 * no input.
	 */
	public void typeText(String newText) {
		if (readOnly) {
			return;
		}
		text = "";
		for (char c : newText.toCharArray()) {
			text += c;
			fireKey(c);
		}
		applyEditorValue();
	}

	/**
	 * User input: the user presses Enter (key code 10) in the field.
	 */
	public void pressEnter() {
		fireKey(10);
	}

	/**
	 * Runs the edit listeners until one refuses the value.
	 */
	protected void applyEditorValue() {
		EditListener.applyAll(editListeners);
	}

	private void fireKey(int code) {
		for (KeyListener l : new ArrayList<>(keyListeners)) {
			l.keyPressed(new KeyEvent(code));
		}
	}

	/**
	 * Seven pixels a character, 20 pixels a line, at least 100 wide.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		int lines = text.split("\n", -1).length;
		return new Dimension(Math.max(100, 7 * text.length()), 20 * lines);
	}

	/**
	 * Keeps which part of the text is selected.
	 */
	public static class SelectionHandler {
		/** whether the whole text is selected */
		public boolean allSelected;

		public void selectAll() {
			allSelected = true;
		}
	}
}
