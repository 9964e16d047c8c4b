// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.system.ui;

import de.evbenia.core.logging.II18nMsg;

public class FileDialog {

	public static FileDialog getDefault() {
		return null;
	}

	public void setFileName(String name) {
	}

	public String open(String extension, II18nMsg fileType, boolean save) {
		return null;
	}
}
