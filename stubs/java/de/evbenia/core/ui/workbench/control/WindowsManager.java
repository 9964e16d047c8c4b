// Headless stand-in of the platform's UI toolkit: the registry of open windows; opening runs the window's hooks, nothing is shown.
package de.evbenia.core.ui.workbench.control;

import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens windows and keeps the open ones in the order they were opened.
 */
public class WindowsManager {

	/** a window was closed; data: the window */
	public static final EventType CLOSED = new EventType("WindowsManager.CLOSED");

	/** a window was opened or brought to front; data: the window */
	public static final EventType WINDOW_ACTIVATED = new EventType("WindowsManager.WINDOW_ACTIVATED");

	private static final WindowsManager DEFAULT = new WindowsManager();

	/** the platform's main window, with fixed shell bounds */
	public WorkbenchWindow mainWindow = new WorkbenchWindow(0);

	private final List<WorkbenchWindow> windows = new ArrayList<>();

	private WindowsManager() {
		mainWindow.bounds = new Rectangle(0, 0, 1280, 1024);
	}

	public static WindowsManager getDefault() {
		return DEFAULT;
	}

	/**
	 * The open window with this key, or null.
	 */
	public synchronized WorkbenchWindow getWindow(WindowKey key) {
		for (WorkbenchWindow w : windows) {
			if (key.equals(w.getKey())) {
				return w;
			}
		}
		return null;
	}

	/**
	 * Opens the dialog; does not wait for it to close.
	 */
	public void openDialog(WorkbenchWindow dialog) throws CompositeProblemException {
		open(dialog);
	}

	public void openSubWindow(WorkbenchWindow window, Object parent) throws CompositeProblemException {
		open(window);
	}

	/**
	 * The open windows in the order they were opened.
	 */
	public synchronized List<WorkbenchWindow> getWindowsInSequence() {
		return new ArrayList<>(windows);
	}

	/**
	 * Called by a window when it closes.
	 */
	public synchronized void unregister(WorkbenchWindow window) {
		windows.remove(window);
	}

	private void open(WorkbenchWindow window) {
		synchronized (this) {
			if (!windows.contains(window)) {
				windows.add(window);
			}
		}
		window.show();
	}
}
