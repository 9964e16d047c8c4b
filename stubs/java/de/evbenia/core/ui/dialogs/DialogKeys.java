// Headless stand-in of the platform's UI toolkit: the texts of the toolkit's own dialog buttons.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.logging.II18nMsg;

/**
 * Keys of the default button texts of dialogs.
 */
public enum DialogKeys implements II18nMsg {

	ok("Dialog.ok.Button"),
	cancel("Dialog.cancel.Button"),
	yes("Dialog.yes.Button"),
	no("Dialog.no.Button"),
	sync("Dialog.sync.Checkbox");

	private final String key;

	private DialogKeys(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}
}
