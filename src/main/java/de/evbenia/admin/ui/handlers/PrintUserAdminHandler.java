/*
 * Writes a plain-text summary of every privilege known to the access control manager into a file
 * the user picks in a file dialog. The suggested file name is built from the environment's policy
 * name. Only one instance may exist per VM; getDefault hands that instance out and fails if none
 * was constructed. The handler is enabled or disabled whenever a user role change is announced,
 * depending on whether the new role is "Administrator".
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.system.ui.FileDialog;
import de.evbenia.environment.Environment;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Allows to generate a text file having the current user administration contents.
 */
public class PrintUserAdminHandler extends CommandHandler {

	/**
	 * The command type that is executed by this handler.
	 */
	public static final CommandType COMMAND = new CommandType ("print user admin summary");

	/**
	 * Set by the first constructor call and never cleared, so any later construction in the same
	 * VM throws.
	 */
	private static PrintUserAdminHandler singleton;

	private Environment env;
	/**
	 * Guards against reentrant execution; it is reset in the finally block, so an early return or
	 * an exception still clears it.
	 */
	private boolean running;

	public PrintUserAdminHandler(Object owner, Environment env) {
		super(owner, COMMAND);
		this.env = env;
		if (singleton != null)
			throw new de.evbenia.core.utils.InternalError ("try to create more than one PrintUserAdminHandler instances in one VM");    		
		singleton = this;
		hookListeners();
	}

	public static PrintUserAdminHandler getDefault() {
		if (singleton != null) {
			return singleton;
		}
		else {
			throw new de.evbenia.core.utils.InternalError ("try to get PrintUserAdminHandler before it was created");
		}
	}

	/**
	 * Generates the txt file.
	 */
	public void execute (ActivityContext ctx) {

		if (running)
			return;
		running = true;
		try {
			// For a policy named "Default" this gives "UserAdminSummary_Default.txt".
			String fileName = new StringBuilder("UserAdminSummary_").append(env.policy.getName()).append(".txt").toString();
			FileDialog dialog = FileDialog.getDefault();
			// Without a dialog nothing is written; the finally block still resets the guard.
			if (dialog == null)
				return;
			dialog.setFileName(fileName);
			try {
				String fName = dialog.open ("txt", I18NKeys.userAdminSummaryFileType, true);
				// A null result means no file name was chosen, and no file is written.
				if (fName != null) {
					AccessControlManager mgr = (AccessControlManager) env.getComponent (AccessControlManager.class.getSimpleName());
					// A file that cannot be opened raises a FileNotFoundException, which is an
					// IOException and is reported through the logger below.
					PrintStream out = new PrintStream(fName);
					mgr.printAllPrivileges (out);
					out.close();
				}
			}catch (IOException e) {
				Logger.showError (this, I18NKeys.saveProblemUserAdmin, e);
			}
		}
		finally {
			running = false;
		}
	}

	private void hookListeners() {
		Notifier.addListener (new Listener (this, IAccessControlEvents.USER_ROLE_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				// Any other value in the event's last data, including null, disables the command.
				setEnabled ("Administrator".equals (event.getLastData()));
			}
		});
	}

}
