/*
 * Offers a command that opens the message of the day window as a sub window, reusing a registered
 * one or creating it with the environment. A role change listener enables it only for the
 * "Administrator" role. Disposing the handler also disposes the window registered under the key,
 * so the window does not outlive the command that opened it.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.ui.motd.view.MessageOfTheDayWindow;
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
 * Command handler to open the message of the day dialog.
 */
public class OpenMessageOfTheDayDialogHandler extends CommandHandler 
{
	public static final CommandType COMMAND = new CommandType("open message of the day dialog"); //$NON-NLS-1$

	private Environment env;
	
	/**
	 * Creates a new instance.
	 */
	public OpenMessageOfTheDayDialogHandler(Object owner, Environment env)
	{
		super(owner, COMMAND);
		
		this.env = env;
		
		hookListeners();
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		WindowsManager windowsMgr = WindowsManager.getDefault();
        // The cast assumes the registered window under this key is a MessageOfTheDayWindow.
        MessageOfTheDayWindow window = (MessageOfTheDayWindow)windowsMgr.getWindow(MessageOfTheDayWindow.KEY);
		if (window == null)
			window = new MessageOfTheDayWindow(env);
		try
		{
			// This window is opened through openSubWindow rather than openDialog, unlike the other
			// dialog handlers.
			windowsMgr.openSubWindow(window, null);
		}
		catch (CompositeProblemException e)
		{
			// An opening failure is logged, and execute still returns normally.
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
                // Only the exact role "Administrator" enables the command; null gives false.
                setEnabled("Administrator".equals(event.getLastData())); //$NON-NLS-1$
            }
        });
    }
	
	@Override
	public void dispose()
	{
		// The handler's own disposal runs first, and the window is cleaned up afterwards.
		super.dispose();
		
		MessageOfTheDayWindow window = (MessageOfTheDayWindow)WindowsManager.getDefault().getWindow(MessageOfTheDayWindow.KEY);
		// The window is absent if it was never opened, so nothing is disposed in that case.
		if (window != null)
			window.dispose();
	}
}
