// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.find;

import de.evbenia.core.ui.treetable.view.TreeTable;

public class FindHandler {

	public static FindHandler getDefault() {
		return null;
	}

	public void deactivateClient(TreeTable client) {
	}
}
