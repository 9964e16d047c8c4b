// Headless stand-in of the platform's UI toolkit: keeps the tables whose find function is switched off.
package de.evbenia.core.ui.find;

import de.evbenia.core.ui.treetable.view.TreeTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves the find function of tables.
 */
public class FindHandler {

	private static final FindHandler DEFAULT = new FindHandler();

	private final Set<TreeTable> deactivated = new HashSet<>();

	public static FindHandler getDefault() {
		return DEFAULT;
	}

	/**
	 * The table gets no more find requests.
	 */
	public void deactivateClient(TreeTable client) {
		deactivated.add(client);
	}
}
