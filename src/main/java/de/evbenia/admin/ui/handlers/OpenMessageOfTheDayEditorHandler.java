/*
 * Opens an editor for the message of the day found as the context's primary element. If a view for
 * that message is already open, it is brought forward; otherwise a new editor is added to the
 * message of the day window. The handler is enabled when it is created and does not react to role
 * changes.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.ui.motd.control.MessageOfTheDayDescription;
import de.evbenia.admin.ui.motd.view.MessageOfTheDayEditor;
import de.evbenia.admin.ui.motd.view.MessageOfTheDayWindow;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.workbench.control.WindowsManager;

/**
 * Command handler to open an editor for a message of the day.
 */
public class OpenMessageOfTheDayEditorHandler extends CommandHandler 
{
	public static final CommandType COMMAND = new CommandType("open message of the day editor"); //$NON-NLS-1$

	/**
	 * Creates a new instance.
	 */
	public OpenMessageOfTheDayEditorHandler(Object owner)
	{
		super(owner, COMMAND);
		
		setEnabled(true);
	}

	@Override
	public void execute(ActivityContext ctx)
	{
		// Checks the context's input against the expected type before the cast below.
		checkInputType(ctx, MessageOfTheDayDescription.class);

		MessageOfTheDayDescription messageOTD = (MessageOfTheDayDescription)ctx.primaryElement;
        // A true result means an existing view was activated, so no second editor is created for
        // the same message.
        if (!ViewWindowsManager.getDefault().activateView(messageOTD))
        {
	        MessageOfTheDayEditor view = new MessageOfTheDayEditor();
	        view.initialize(messageOTD);
			// Requires the message of the day window to be registered under its key, because it is
			// used here without a null check.
			MessageOfTheDayWindow window = (MessageOfTheDayWindow)WindowsManager.getDefault().getWindow(MessageOfTheDayWindow.KEY);
			window.addView(view);
            // The explorer pane is refreshed after the new view is added.
            window.explorerPane.refresh();
        }
	}
}
