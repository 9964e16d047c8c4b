/*
 * Offers a command that opens the user administration window as a sub window, built with the
 * owning AdminViewController. While that window is in use, it switches the first
 * OpenMetaModelFromIconHandler into tabular mode, and it switches it back when that same window is
 * closed. A role change listener enables the command only for "Administrator". The adminWindow
 * field links execute, the close listener and dispose.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.view.AdminWorkbenchWindow;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.environment.Environment;
import de.evbenia.model.ui.handlers.OpenMetaModelFromIconHandler;

/**
 * Command handler to open a window to administrate user data.
 */
public class OpenUserAdminHandler extends CommandHandler 
{
	public static final CommandType COMMAND = new CommandType("open user administration"); //$NON-NLS-1$
	
	private AdminWorkbenchWindow adminWindow;
	
	/**
	 * Creates a new instance.
	 */
	public OpenUserAdminHandler(Object owner, Environment env)
	{
		super(owner, COMMAND);
		
		hookListeners();
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		WindowsManager windowsMgr = WindowsManager.getDefault();
		// The window is kept in a field so the close listener can recognise it by identity.
		adminWindow = (AdminWorkbenchWindow)windowsMgr.getWindow(AdminWorkbenchWindow.KEY);
		if (adminWindow == null)
			adminWindow = new AdminWorkbenchWindow((AdminViewController)owner);
		// An already visible window is not opened again, but tabular mode is still switched on
		// below.
		if (!adminWindow.isVisible())
			try
			{
				windowsMgr.openSubWindow(adminWindow, null);
			}
			catch (CompositeProblemException e)
			{
				Logger.logError(e);
			}
		// Tabular mode is turned on every time execute runs, even if opening the window failed and
		// was only logged.
		toggleMmOpenHandler(true);
	}

	private void hookListeners()
    {
        // listen to role changes
        Notifier.addListener(new Listener(this, IAccessControlEvents.USER_ROLE_CHANGED)
        {
            @Override
            public void handleEvent(Notifier.Notification event)
            {
                setEnabled("Administrator".equals(event.getLastData())); //$NON-NLS-1$
            }
        });

        // listen to close of the user administration window - enable tabular meta model editors
        Notifier.addListener(new Listener(this, WindowsManager.CLOSED, 4)
        {
            @Override
            public void handleEvent(Notifier.Notification event)
            {
            	// Close events for any other window are ignored, and only the admin window resets
            	// the meta model handler.
            	if (event.data == adminWindow)
                	toggleMmOpenHandler(false);
            }
        });
    }

	private void toggleMmOpenHandler(boolean tabularMode)
    {
    	// Takes the first handler registered for that command, so the returned array must not be
    	// empty.
    	OpenMetaModelFromIconHandler mmOpenHandler =
    		(OpenMetaModelFromIconHandler)CommandDistributor.getHandlers(OpenMetaModelFromIconHandler.COMMAND)[0];
    	if (mmOpenHandler != null)
    		mmOpenHandler.tabularMode = tabularMode;
    }
	
	@Override
	public void dispose()
	{
		// After the reference is dropped, later close events of the old window no longer reset
		// tabular mode.
		adminWindow = null;
		super.dispose();
	}
}
