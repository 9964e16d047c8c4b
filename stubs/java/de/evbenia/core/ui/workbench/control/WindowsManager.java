// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.workbench.control;

import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import java.util.List;

public class WindowsManager {

	public static final EventType CLOSED = null;

	public static final EventType WINDOW_ACTIVATED = null;

	public WorkbenchWindow mainWindow;

	public static WindowsManager getDefault() {
		return null;
	}

	public WorkbenchWindow getWindow(WindowKey key) {
		return null;
	}

	public void openDialog(WorkbenchWindow dialog) throws CompositeProblemException {
	}

	public void openSubWindow(WorkbenchWindow window, Object parent) throws CompositeProblemException {
	}

	public List<WorkbenchWindow> getWindowsInSequence() {
		return null;
	}
}
