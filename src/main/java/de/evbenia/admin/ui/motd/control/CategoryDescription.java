package de.evbenia.admin.ui.motd.control;

import de.evbenia.core.logging.II18nMsg;

/**
 * Denotes a category in the MessageOfTheDay explorer: global or specific.
 * 
 */
public class CategoryDescription {

	/** resource bundle key for the category */
	public II18nMsg key;

	/**
	 * The key is kept as given; the explorer compares categories by identity, not by key.
	 */
	public CategoryDescription(II18nMsg key) {
		this.key = key;
	}

}
