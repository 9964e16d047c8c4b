package de.evbenia.workbench;

import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;

/**
 * The workbench's save: saves the access data when it holds unsaved changes.
 */
public class SaveHandler extends CommandHandler {

	public static final CommandType COMMAND = new CommandType("save"); //$NON-NLS-1$

	public SaveHandler() {
		super(null, COMMAND);
		// Enabled from the start and never disabled here, so save is always offered, even with
		// nothing to save.
		setEnabled(true);
	}

	@Override
	public void execute(ActivityContext ctx) {
		// Clean data is not written again.
		if (CurrentUserManager.getDefault().pers.isDirty())
			CurrentUserManager.getDefault().pers.saveData();
	}
}
