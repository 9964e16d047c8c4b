/*
 * Offers a command that opens the admin history dialog, reusing the window registered under its
 * key or building a new one. Two notifier listeners share the isAdmin and loaded flags to decide
 * enablement: a role change records whether the new role is "Administrator", and a history change
 * marks the data loaded. The command is enabled only once both hold, and the order the events
 * arrive in does not matter, because whichever comes last applies the combined state.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.admin.ui.history.view.AdminHistoryDialog;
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
 * Command handler to open the admin history dialog.
 */
public class OpenAdminHistoryDialogHandler extends CommandHandler 
{
	public static final CommandType COMMAND = new CommandType("open admin history dialog"); //$NON-NLS-1$

	/** The associated environment. */
	private final Environment env;
	/** Flag indicating an initialized history. */
	private boolean loaded;
	/** Flag indicating that the current user role is administrator. */
	protected boolean isAdmin;
	
	/**
	 * Creates a new instance.
	 */
	public OpenAdminHistoryDialogHandler(Object owner, Environment env)
	{
		// Binds this handler to its command type under the given owner.
		super(owner, COMMAND);
		
		this.env = env;
		
		// Listeners are registered here, so enablement follows only the events that arrive after
		// construction.
		hookListeners();
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		WindowsManager windowsMgr = WindowsManager.getDefault();
        // The cast assumes that whatever is registered under this key is an AdminHistoryDialog.
        AdminHistoryDialog window = (AdminHistoryDialog)windowsMgr.getWindow(AdminHistoryDialog.KEY);
		if (window == null)
			window = new AdminHistoryDialog(env);
		try
		{
			// A failure to open is only logged, so execute returns normally either way.
			windowsMgr.openDialog(window);
		}
		catch (CompositeProblemException e)
		{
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
                // A null or any other role gives false, because equals is called on the literal.
                isAdmin = "Administrator".equals(event.getLastData()); //$NON-NLS-1$
                // Before the history has loaded, the role is only remembered; the history listener
                // applies it later.
                if (loaded)
                	setEnabled(isAdmin);
            }
        });

        // listen to loading the history data
        Notifier.addListener(new Listener(this, AdminHistoryManager.DATA_HISTORY_CHANGED)
        {
            @Override
            public void handleEvent(Notifier.Notification event)
            {
                // Nothing ever resets loaded, so after the first history event every role change
                // toggles the command directly.
                loaded = true;
                // If no role event has arrived yet, isAdmin is still false and the command stays
                // disabled.
                setEnabled(isAdmin);
            }
        });
    }
}
