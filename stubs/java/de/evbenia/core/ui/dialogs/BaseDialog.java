// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.system.ui.Cursor;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

public class BaseDialog extends WorkbenchWindow {

	protected Figure figureBar;

	protected Figure buttonBar;

	protected int minHeight;

	public BaseDialog() {
		super(0);
	}

	public BaseDialog(int style) {
		super(style);
	}

	protected void addDialogContent() {
	}

	protected Figure createFigureBar() {
		return null;
	}

	protected Button createOKButton() {
		return null;
	}

	protected Button createOKButton(II18nMsg text) {
		return null;
	}

	protected Button createCancelButton() {
		return null;
	}

	protected void okButtonPressed() {
	}

	protected void cancelButtonPressed() {
	}

	public void setMinWidth(int width) {
	}

	public void fit(Dimension size) {
	}

	public Dimension getPreferredSize() {
		return null;
	}

	public Rectangle getClientArea() {
		return null;
	}

	public void setClientSize(Dimension size) {
	}

	public void setCursor(Cursor cursor) {
	}
}
