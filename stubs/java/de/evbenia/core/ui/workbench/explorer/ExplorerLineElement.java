// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.workbench.explorer;

import de.evbenia.core.commands.CommandType;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;

public class ExplorerLineElement implements ITreeTableElement {

	public ExplorerLineElement(Object data, CommandType command, boolean flag) {
	}

	public Object getData() {
		return null;
	}

	public boolean takeoverContent(ITreeTableElement element) {
		return false;
	}

	public boolean isOfType(Object type) {
		return false;
	}
}
