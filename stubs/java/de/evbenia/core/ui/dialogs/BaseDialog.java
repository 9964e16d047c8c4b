// Headless stand-in of the platform's UI toolkit: a dialog with a figure bar above a button bar.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.system.ui.Cursor;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

/**
 * A dialog. Its content is the figure bar from {@link #createFigureBar()}, a button bar and what
 * {@link #addDialogContent()} adds to them.
 */
public class BaseDialog extends WorkbenchWindow {

	protected Figure figureBar;

	protected Figure buttonBar;

	protected int minHeight;

	private int minWidth;

	private Cursor cursor;

	public BaseDialog() {
		this(0);
	}

	public BaseDialog(int style) {
		super(style);
	}

	/**
	 * Adds the figure bar and the button bar, then the dialog's own content.
	 */
	@Override
	protected void addContent() {
		root.add(figureBar = createFigureBar());
		root.add(buttonBar = new FigureBar());
		addDialogContent();
	}

	/**
	 * Hook: adds the dialog's figures and buttons.
	 */
	protected void addDialogContent() {
	}

	protected Figure createFigureBar() {
		return new FigureBar();
	}

	protected Button createOKButton() {
		return createOKButton(DialogKeys.ok);
	}

	/**
	 * A button that calls {@link #okButtonPressed()}.
	 */
	protected Button createOKButton(II18nMsg text) {
		Button b = new Button(text);
		b.addListener(this::okButtonPressed);
		return b;
	}

	/**
	 * A button that calls {@link #cancelButtonPressed()}.
	 */
	protected Button createCancelButton() {
		Button b = new Button(DialogKeys.cancel);
		b.addListener(this::cancelButtonPressed);
		return b;
	}

	/**
	 * Closes the dialog.
	 */
	protected void okButtonPressed() {
		close();
	}

	/**
	 * Closes the dialog.
	 */
	protected void cancelButtonPressed() {
		close();
	}

	/**
	 * User input: the user presses the first button of the button bar that shows this text.
	 */
	public void pressButton(II18nMsg text) {
		for (Figure f : buttonBar.getChildren()) {
			if (f instanceof Button && ((Button) f).getMsg() == text) {
				((Button) f).press();
				return;
			}
		}
	}

	public void setMinWidth(int width) {
		minWidth = width;
	}

	/**
	 * Sizes the client area to the size, at least the minimum width and height.
	 */
	public void fit(Dimension size) {
		setClientSize(new Dimension(Math.max(size.width, minWidth), Math.max(size.height, minHeight)));
	}

	public Dimension getPreferredSize() {
		return getPreferredClientSize(-1, -1);
	}

	public void setClientSize(Dimension size) {
		setSize(size);
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * The button bar at the bottom, the figure bar above it.
	 */
	@Override
	protected void layout() {
		super.layout();
		int w = root.bounds.width;
		int h = root.bounds.height;
		int bh = buttonBar.getPreferredSize().height;
		figureBar.setBounds(new Rectangle(0, 0, w, h - bh));
		buttonBar.setBounds(new Rectangle(0, h - bh, w, bh));
	}
}
