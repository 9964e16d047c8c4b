/*
 * Lists roles in an explorer by filling in the role-specific parts of CommonExplorerView: the
 * controller's roles connector with its field set to "name", RoleEditor for opening a role, the
 * controller's role explorer actions as context provider, and a table refresh whenever role data
 * changes.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.CommonExplorerConnector;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;

@SuppressWarnings("javadoc")
public class RoleExplorerView extends CommonExplorerView<Role, RoleFacade> {

		
	
	// --- update control functions -------------------------------------------------------
	
	
	@Override
	protected CommonExplorerConnector<RoleFacade, Role> getConnector(AdminViewController controller) {
		// Fetched from the controller once and cached; field is set to "name" only on that first
		// fetch.
		if(connector == null) {
			connector = controller.getRolesConnector();
			connector.field = "name";
		}
		return connector;
	}

	@Override
	public I18NKeys getTitle() {
		return I18NKeys.roleExplorerTitle;
	}


	@Override
	protected IAdminEditor createEditor(RoleFacade key) {
		return RoleEditor.createEditor(key);
	}

	@Override
	protected IActivityProvider getContextProvider() {
		return controller.getRoleExplorerActions(table);
	}
	

	
	// --- listener control ---------------------------------------------------------------
	
	
	
	@Override
	protected void hookListeners() {
		Notifier.addListener(new Listener(this, AdminViewController.ROLE_DATA_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				// Any role data change reloads the whole explorer table.
				table.refresh();
			}
		});
	}
	

}
