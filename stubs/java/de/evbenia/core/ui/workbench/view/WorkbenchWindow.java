// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.workbench.view;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;

public class WorkbenchWindow {

	public Rectangle bounds;

	protected Figure root;

	protected boolean visible;

	public ExplorerPane explorerPane;

	protected int explorerWidth;

	public WorkbenchWindow(int style) {
	}

	public WindowKey getKey() {
		return null;
	}

	protected void addContent() {
	}

	protected void aboutToClose() {
	}

	protected void layout() {
	}

	protected void hookListeners() {
	}

	public void refresh() {
	}

	public void refreshLabels() {
	}

	public void open() {
	}

	public void doClose() {
	}

	public void close() {
	}

	public void closeWithNotify() {
	}

	public void dispose() {
	}

	public boolean isVisible() {
		return false;
	}

	public void setTitle(II18nMsg title) {
	}

	public void setSize(Dimension size) {
	}

	public void setSize(int width, int height) {
	}

	public void setExplorerWidth(int width) {
	}

	public Rectangle layoutExplorerPane() {
		return null;
	}

	public Dimension getPreferredClientSize(int wHint, int hHint) {
		return null;
	}

	public Rectangle getShellBounds() {
		return null;
	}

	public StatuslineArea getStatuslineArea() {
		return null;
	}

	public Figure.RootPane getRootPane() {
		return null;
	}
}
