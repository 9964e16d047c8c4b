/*
 * Offers a command that opens the rule occurrences dialog, reusing the window registered under its
 * key or creating one with the environment. A listener on role changes enables the command only
 * while the current role is "Administrator"; it has no other enablement condition.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.ui.view.RuleOccurrenceDialog;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.environment.Environment;

/**
 * Command handler to open a rule occurrences dialog.
 */
public class OpenRuleOccurrenceDialogHandler extends CommandHandler 
{
	/**
	 * The command type that callers use to reach this handler.
	 */
	public static final CommandType COMMAND = new CommandType("open rule occurrence dialog"); //$NON-NLS-1$

	/** The associated environment. */
	private final Environment env;
	
	/**
	 * Creates a new instance.
	 */
	public OpenRuleOccurrenceDialogHandler(Object owner, Environment env)
	{
		super(owner, COMMAND);
		
		this.env = env;
		
		hookListeners();
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		WindowsManager windowsMgr = WindowsManager.getDefault();
        // The cast assumes that a window registered under this key is a RuleOccurrenceDialog.
        RuleOccurrenceDialog window =
    		(RuleOccurrenceDialog)windowsMgr.getWindow(RuleOccurrenceDialog.KEY);
		// A new dialog is built only when the window manager has none registered.
		if (window == null)
			window = new RuleOccurrenceDialog(env);
		try
		{
			// The dialog is opened whether it was just created or reused.
			windowsMgr.openDialog(window);
		}
		catch (CompositeProblemException e)
		{
			// Problems while opening are logged rather than rethrown, so the command itself does
			// not fail.
			Logger.logError(e);
		}
	}

	//----------------------------------------------------------------------------------------------------
	//--------------------------------------------- Handle listening ---------------------------------------------
	//----------------------------------------------------------------------------------------------------
	
    private void hookListeners()
    {
        // listen to role changes
        Notifier.addListener(new Listener(this, IAccessControlEvents.USER_ROLE_CHANGED)
        {
            @Override
            public void handleEvent(Notifier.Notification event)
            {
    			// A null role or any role other than "Administrator" evaluates to false and
    			// disables the command.
    			boolean isAdmin = "Administrator".equals(event.getLastData()); //$NON-NLS-1$
                setEnabled(isAdmin);
            }
        });
    }
}
