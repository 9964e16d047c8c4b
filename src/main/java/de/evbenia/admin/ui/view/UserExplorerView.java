package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.CommonExplorerConnector;
import de.evbenia.admin.ui.control.UserComparator;
import de.evbenia.admin.ui.control.UserExplorerDataConnector;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;

/**
 * <p>
 * The view shows all available users.
 * </p>
 *
 */
public class UserExplorerView extends CommonExplorerView<User,UserFacade>
{
	/////////////////////////////////////////////////
	// Methods for class instances.
	
	@Override
	protected void createContent()
	{
		super.createContent();

		table.showHeadlines = true;

		// Users are sorted with UserComparator, which setController() then connects to the
		// last-login column.
		table.mgr.sortHandler.comp = new UserComparator();
	}
	
	/**
	 * <p>
	 * Sets the controller for the explorer view. The user comparator of the table
	 * gets the last login column of the connector.
	 * </p>
	 * 
	 * @param controller The admin view controller.
	 */
	@Override
	public void setController(AdminViewController controller)
	{
		super.setController(controller);
		
		((UserComparator)table.mgr.sortHandler.comp).lastLoginColumn = 
         ((UserExplorerDataConnector)connector).lastLogin;
	}
	
	@Override
	protected CommonExplorerConnector<UserFacade, User> getConnector(AdminViewController controller)
	{
		// The users connector is fetched from the controller only once and reused afterwards.
		if(connector == null)
			connector = controller.getUsersConnector();
		
		return connector;
	}
	
	@Override
	protected IAdminEditor createEditor(UserFacade key)
	{
		return UserEditor.createEditor(key);
	}
	
	@Override
	public I18NKeys getTitle()
	{
		return I18NKeys.userExplorerTitle;
	}
	
	@Override
	protected IActivityProvider getContextProvider()
	{
		return controller.getUserExplorerActions();
	}
	
	/**
	 * The inherited listener hooks are replaced, not extended; only user data changes refresh this
	 * table.
	 */
	@Override protected void hookListeners()
	{
		// this listener will update the UI if necessary
		Notifier.addListener(new Listener(this,AdminViewController.USER_DATA_CHANGED)
		{
			public void handleEvent(Notifier.Notification event)
			{
				table.refresh();
			}
		});
	}
}
