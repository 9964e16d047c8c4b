// Headless stand-in of the platform's UI toolkit: a cell of a tree table line that keeps its text or message.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;

/**
 * Cell of a line in one column; keeps the text or message the connector gives it.
 */
public class TreeCell {

	public TreeLine line;

	public RGB bgColor;

	private final TreeColumn column;

	private String text = "";

	private II18nMsg msg;

	public TreeCell(TreeLine line, TreeColumn column) {
		this.line = line;
		this.column = column;
	}

	public void setText(String text) {
		this.text = text;
		msg = null;
	}

	public void setMsg(II18nMsg msg) {
		this.msg = msg;
		text = "";
	}

	/**
	 * @return the text, or the localized message when one was set
	 */
	public String getText() {
		return msg != null ? I18NMessages.getMessage(msg) : text;
	}

	public TreeColumn getColumn() {
		return column;
	}
}
