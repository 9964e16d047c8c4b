package de.evbenia.core.activities;

/**
 * Offers menu entries for a context.
 */
public interface IActivityProvider {

	/**
	 * The entries for the context.
	 */
	MenuElementContainer getEntries(ActivityContext context);
}
