package de.evbenia.workbench;

import de.evbenia.core.logging.II18nMsg;

/**
 * Keys to resource entries of the workbench which are used in the translation process.
 */
public enum I18NKeys implements II18nMsg {

	/** Question whether to go on although there are unsaved changes. */
	unsavedChanges("Workbench.unsavedChanges.Msg"),
	/** Text of the button that denies a confirmation. */
	denyButton("Workbench.deny.Button"),
	/** Shown when the program ends because nobody logged in. */
	noLogin("Workbench.noLogin.Msg");

	/**
	 * The key must name an entry in messages.properties; MessagesTest fails for a constant without
	 * a non-blank text there.
	 */
	private I18NKeys(String name) {
		this.name = name;
	}

	/** The resource key, the same value that getKey returns. */
	public final String name;

	@Override
	public String getKey() {
		return name;
	}
}
