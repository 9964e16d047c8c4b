package de.evbenia.core.commands;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.MenuElementContainer;

/**
 * A command handler that also offers menu entries for its command.
 */
public interface ICommandProvider {

	/**
	 * True if the provider has menu entries for the context.
	 */
	boolean hasEntries(ActivityContext context);

	/**
	 * The menu entries for the context.
	 */
	MenuElementContainer getEntries(ActivityContext context);
}
