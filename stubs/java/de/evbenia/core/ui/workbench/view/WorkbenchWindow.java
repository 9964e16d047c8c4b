// Headless stand-in of the platform's UI toolkit: a window keeps its figures, bounds and title and runs its hooks when opened and closed.
package de.evbenia.core.ui.workbench.view;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;

/**
 * A window. Its content is made once, on the first opening, through {@link #addContent()} and
 * {@link #hookListeners()}. Bounds are the shell bounds; the client area has the same size.
 */
public class WorkbenchWindow {

	public Rectangle bounds = new Rectangle();

	protected Figure root = new Figure.RootPane(this);

	protected boolean visible;

	public ExplorerPane explorerPane;

	protected int explorerWidth = 250;

	private final int style;

	private II18nMsg title;

	private boolean contentCreated;

	public WorkbenchWindow(int style) {
		this.style = style;
	}

	/**
	 * The key the window is found by; null for a window without one.
	 */
	public WindowKey getKey() {
		return null;
	}

	/**
	 * Hook: adds the figures to the root.
	 */
	protected void addContent() {
	}

	/**
	 * Hook: runs before the window closes.
	 */
	protected void aboutToClose() {
	}

	/**
	 * Gives the root the client area.
	 */
	protected void layout() {
		root.setBounds(getClientArea());
	}

	/**
	 * Hook: registers the listeners, once after the content was made.
	 */
	protected void hookListeners() {
	}

	/**
	 * Re-reads the data shown; the base window has nothing to read.
	 */
	public void refresh() {
	}

	public void refreshLabels() {
		root.refreshLabels();
	}

	/**
	 * Opens the shell; a window without a size takes its preferred client size.
	 */
	public void open() {
		if (getShellBounds().isEmpty()) {
			Dimension size = getPreferredClientSize(-1, -1);
			bounds.setSize(size.width, size.height);
		}
	}

	/**
	 * Called by the windows manager: makes the content on the first opening, then refreshes,
	 * opens, lays out and shows the window and notifies {@link WindowsManager#WINDOW_ACTIVATED}.
	 * A window that is already visible is only activated again.
	 */
	public void show() {
		if (!visible) {
			if (!contentCreated) {
				contentCreated = true;
				addContent();
				hookListeners();
			}
			refresh();
			open();
			layout();
			root.revalidate();
			visible = true;
		}
		Notifier.notify(WindowsManager.WINDOW_ACTIVATED, this);
	}

	/**
	 * Closes the window's views, hides it, removes it from the windows manager and notifies
	 * {@link WindowsManager#CLOSED} with the window.
	 */
	public void doClose() {
		if (this instanceof IViewTabWindow) {
			for (ViewTab tab : ((IViewTabWindow) this).getAllViewTabs()) {
				tab.close();
			}
		}
		visible = false;
		WindowsManager.getDefault().unregister(this);
		Notifier.notify(WindowsManager.CLOSED, this);
	}

	/**
	 * Closes an open window: {@link #aboutToClose()}, then {@link #doClose()}.
	 */
	public void close() {
		if (!visible) {
			return;
		}
		aboutToClose();
		doClose();
	}

	public void closeWithNotify() {
		close();
	}

	public void dispose() {
		close();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setTitle(II18nMsg title) {
		this.title = title;
	}

	public II18nMsg getTitle() {
		return title;
	}

	public void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	public void setSize(int width, int height) {
		bounds.setSize(width, height);
	}

	public void setExplorerWidth(int width) {
		explorerWidth = width;
	}

	/**
	 * Places the explorer pane at the left of the root and returns the area right of it.
	 */
	public Rectangle layoutExplorerPane() {
		explorerPane.setBounds(new Rectangle(0, 0, explorerWidth, root.bounds.height));
		return new Rectangle(explorerWidth, 0, root.bounds.width - explorerWidth, root.bounds.height);
	}

	public Dimension getPreferredClientSize(int wHint, int hHint) {
		return root.getPreferredSize(wHint, hHint);
	}

	/**
	 * A copy of the shell bounds.
	 */
	public Rectangle getShellBounds() {
		return bounds.getCopy();
	}

	public StatuslineArea getStatuslineArea() {
		return null;
	}

	public Figure.RootPane getRootPane() {
		return (Figure.RootPane) root;
	}

	/**
	 * The client area, at 0,0.
	 */
	public Rectangle getClientArea() {
		return new Rectangle(0, 0, bounds.width, bounds.height);
	}
}
