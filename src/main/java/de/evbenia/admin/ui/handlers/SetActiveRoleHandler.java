/*
 * Lets the current user switch between their roles through menu entries. getEntries rebuilds a
 * menu container on each call, with one RoleActivity per role, but only when the user holds more
 * than one role. hasEntries reports on the container from the most recent call. Choosing an entry
 * runs execute with that role. When the role differs from the current one, execute offers to save
 * unsaved data, switches the role and closes open views the new role may not show. It then
 * refreshes the main window, which the two listeners also do on manager start and on role data
 * changes.
 */
package de.evbenia.admin.ui.handlers;

import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.Command;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.commands.ICommandProvider;
import de.evbenia.core.explorer.IViewExplorerEvents;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.logging.Message;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.ui.view.control.ParametricViewKey;
import de.evbenia.workbench.I18NKeys;

import java.util.List;

/**
 * Switches the active role of the current user and provides the roles as menu entries.
 */
public class SetActiveRoleHandler extends CommandHandler implements ICommandProvider {

	/**
	 * The command type that is executed by this handler.
	 */
	public static final CommandType COMMAND = new CommandType ("set active role");

	/**
	 * Null until the first getEntries call; each call disposes the previous container before
	 * building a new one.
	 */
	private MenuElementContainer roles;

	public SetActiveRoleHandler() {
		super (null, COMMAND);
		CommandDistributor.addHandler (this);
		hookListeners();
	}

	public void execute (ActivityContext ctx) {

		CurrentUserManager cum = CurrentUserManager.getDefault();
		// RoleActivity's constructor places its role as the context's primary element, so the cast
		// matches entries built by getEntries.
		Role role = (Role) ctx.primaryElement;

		// Identity comparison: choosing the role that is already active does nothing.
		if (cum.currentRole != role) {
			if (cum.pers.isDirty()) {
				Message confirm = Message.createConfirmMessage (I18NKeys.unsavedChanges);
				confirm.noText = I18NKeys.denyButton;
				// Only a confirmed answer saves the data; the role is switched in either case.
				if (Logger.logMessage (confirm)) {
					cum.pers.saveData();
				}
			}

			cum.setCurrentRole (role);

			// This runs after setCurrentRole, so each view is checked against the new role.
			List<IViewArea> list = ViewWindowsManager.getDefault().getAllViews();
			Object key;
			IViewDescription desc;
			// need to check which views may not be shown for the new role
			for (IViewArea view : list) {
				key = view.getViewKey();
				if (key != null && key instanceof ParametricViewKey) {
					desc = ((ParametricViewKey) key).getViewDescription();
					// A doit of false means a listener refused the view for the new role, so it is
					// closed; views with a null or non-parametric key stay open.
					if (Notifier.notify (IViewExplorerEvents.ABOUT_TO_SHOW_VIEW, desc).doit == false) {
						ViewWindowsManager.getDefault().closeActiveView (desc);
					}
				}
			}
			WindowsManager.getDefault().mainWindow.refresh();

		}
	}

	public boolean hasEntries (ActivityContext ctx) {
		// Returns false before the first getEntries call and whenever the last build left the
		// container empty.
		if (roles == null || roles.isEmpty())
			return false;
		else
			return true;
	}

	public MenuElementContainer getEntries (ActivityContext context) {
		if (roles != null)
			roles.dispose();
		roles = new MenuElementContainer();

		CurrentUserManager cum = null;
		try {
			// If getDefault throws, cum stays null and an empty container is returned without
			// touching the enabled state.
			cum = CurrentUserManager.getDefault();
		} catch (Exception e) {}

		// no activities if no current user manager is available
		if (cum != null)
			try {
				List<Role> list = cum.getCurrentUserRoles();
				// With zero or one role the container stays empty, and the line after the loop
				// disables the handler. For roles [A, B, C] with B active, refIndex becomes 1.
				if (list.size() > 1) {  // there are more than 1 roles for the user
					RoleActivity act;
					Role role;
					for (int i=0; i < list.size(); i++) {
						role = list.get(i);
						act = new RoleActivity (role);
						if (role == cum.currentRole)
							roles.refIndex = i;
						roles.addElement (act);
					}
				}
				setEnabled (!roles.isEmpty());
			} catch (de.evbenia.core.utils.InternalError e) {}
		return roles;
	}

	public void dispose() {
		if (roles != null)
			roles.dispose();
		super.dispose();
	}

	private class RoleActivity extends Command {
		public RoleActivity (Role role) {
			super (new I18NWrapper (role.name), SetActiveRoleHandler.COMMAND);
			// The admin and import roles get their own label message instead of the default one.
			if (role == CurrentUserManager.getDefault().acm.getAdminRole())
				msg = de.evbenia.admin.I18NKeys.adminRole;
			else if (role == CurrentUserManager.getDefault().acm.getImportRole())
				msg = de.evbenia.admin.I18NKeys.importRole;
			context = new ActivityContext (role);
		}

		public boolean isSelected() {
			// Evaluated on each query, so the mark follows the current role even in a container
			// built before a role switch.
			if (context.primaryElement == CurrentUserManager.getDefault().currentRole)
				return true;
			else
				return false;
		}
	}

	private void hookListeners() {
		Notifier.addListener (new Listener (this, IAccessControlEvents.CURRENTUSERMGR_STARTED,2) {
			public void handleEvent(Notifier.Notification event) {
				WindowsManager.getDefault().mainWindow.refresh();
			}
		});
		Notifier.addListener (new Listener (this, IAccessControlEvents.ROLE_DATA_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				WindowsManager.getDefault().mainWindow.refresh();
			}
		});
	}
}
