// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.model.ui.handlers;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;

public class OpenMetaModelFromIconHandler extends CommandHandler {

	public static final CommandType COMMAND = null;

	public boolean tabularMode;

	private OpenMetaModelFromIconHandler() {
		super(null, null);
	}

	public void execute(ActivityContext ctx) {
	}
}
