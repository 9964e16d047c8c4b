// Headless stand-in of the platform's UI toolkit: the file dialog answers with the suggested name in the folder of the system property evbenia.files.
package de.evbenia.core.ui.system.ui;

import de.evbenia.core.logging.II18nMsg;

import java.io.File;

/**
 * Chooses a file to save or load. The user takes the suggested name; the folder is given by the
 * system property {@code evbenia.files} (default: the working directory).
 */
public class FileDialog {

	private static final FileDialog DEFAULT = new FileDialog();

	private String fileName;

	public static FileDialog getDefault() {
		return DEFAULT;
	}

	/**
	 * Suggests the file name.
	 */
	public void setFileName(String name) {
		fileName = name;
	}

	/**
	 * The chosen path; for loading null when the file does not exist.
	 */
	public String open(String extension, II18nMsg fileType, boolean save) {
		File file = new File(System.getProperty("evbenia.files", System.getProperty("user.dir")), fileName);
		if (!save && !file.exists()) {
			return null;
		}
		return file.getPath();
	}
}
