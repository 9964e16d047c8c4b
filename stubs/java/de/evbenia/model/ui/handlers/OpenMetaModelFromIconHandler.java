// Headless stand-in of the platform's UI toolkit: the metamodel editor's command handler, which only keeps its mode.
package de.evbenia.model.ui.handlers;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;

/**
 * Opens the metamodel editor; the admin window switches it to tabular mode while it is open.
 */
public class OpenMetaModelFromIconHandler extends CommandHandler {

	public static final CommandType COMMAND = new CommandType("open meta model from icon"); //$NON-NLS-1$

	public boolean tabularMode;

	public OpenMetaModelFromIconHandler(Object owner) {
		super(owner, COMMAND);
	}

	/**
	 * The metamodel editor is not part of this program; nothing opens.
	 */
	@Override
	public void execute(ActivityContext ctx) {
	}
}
