/*
 * Offers a command that opens the dialog for checking online users, reusing the window registered
 * under its key or creating one with the environment. Its only enablement rule is a listener on
 * role changes that enables the command exactly when the new role is "Administrator".
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.ui.view.CheckOnlineUsersDialog;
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
 * Command handler to open the dialog checking online users.
 */
public class OpenCheckOnlineUserDialogHandler extends CommandHandler 
{
	public static final CommandType COMMAND = new CommandType("open CheckOnlineUsers dialog"); //$NON-NLS-1$

	private final Environment env;
	
	/**
	 * Creates a new instance.
	 */
	public OpenCheckOnlineUserDialogHandler(Object owner, Environment env)
	{
		super(owner, COMMAND);
		
		this.env = env;
		
		hookListeners();
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		WindowsManager windowsMgr = WindowsManager.getDefault();
        // The cast assumes the window registered under this key is a CheckOnlineUsersDialog.
        CheckOnlineUsersDialog window = (CheckOnlineUsersDialog)windowsMgr.getWindow(CheckOnlineUsersDialog.KEY);
		// A new dialog is built only when none is registered yet.
		if (window == null)
			window = new CheckOnlineUsersDialog(env);
		try
		{
			// Problems while opening are logged and not passed on to the caller.
			windowsMgr.openDialog(window);
		}
		catch (CompositeProblemException e)
		{
			Logger.logError(e);
		}
	}

	private void hookListeners()
    {
        // listen to role changes
        Notifier.addListener(new Listener(this, IAccessControlEvents.USER_ROLE_CHANGED)
        {
            @Override
            public void handleEvent(Notifier.Notification event)
            {
                // A null or non-administrator role disables the command; no other condition is
                // checked.
                setEnabled("Administrator".equals(event.getLastData())); //$NON-NLS-1$
            }
        });
    }
}
