// Headless stand-in of the platform's UI toolkit: a label keeps its message or text, colour and font.
package de.evbenia.core.ui.figures;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;

/**
 * A text shown as it is, either a localized message or a plain text.
 */
public class Label extends Figure {

	public RGB fgColor;

	private II18nMsg msg;

	private String text;

	private Object font;

	private int height = -1;

	public Label() {
	}

	public Label(II18nMsg msg) {
		this.msg = msg;
	}

	/**
	 * Shows the message; null shows nothing.
	 */
	public void setMsg(II18nMsg msg) {
		this.msg = msg;
		this.text = null;
	}

	public II18nMsg getMsg() {
		return msg;
	}

	public void setText(String text) {
		this.text = text;
		this.msg = null;
	}

	/**
	 * The shown text: the message in the current language, else the plain text, else null.
	 */
	public String getText() {
		if (msg != null) {
			return I18NMessages.getMessage(msg);
		}
		return text;
	}

	public void setFont(Object font) {
		this.font = font;
	}

	/**
	 * Fixes the preferred height.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Seven pixels a character, one line of 16 pixels unless a height is set.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		String t = getText();
		return new Dimension(t == null ? 0 : 7 * t.length(), height >= 0 ? height : 16);
	}
}
