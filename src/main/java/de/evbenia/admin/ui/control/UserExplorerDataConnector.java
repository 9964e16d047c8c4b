/*
 * Supplies the user table of the administration explorer on top of CommonExplorerConnector. It
 * defines five columns, fills each cell from the matching UserFacade field, creates new users and
 * records user moves as change events. Columns are compared by identity, so cells are filled only
 * for the exact instances that setColumns stores in the fields.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;

import java.util.List;

/**
 * Extension of common data connector, which adds the special 
 * columns {@link User}.
 */
public class UserExplorerDataConnector extends CommonExplorerConnector<UserFacade, User> {

	private TreeColumn netId;
	
	private TreeColumn lastName;
	
	private TreeColumn firstName;
	
	private TreeColumn department;
	
	/**
	 * Public. A UserComparator sorts by last login only when its lastLoginColumn is this same
	 * instance.
	 */
	public TreeColumn lastLogin;
	
	/**
	 * Default constructor.
	 * @param controller	Controller of administration user interface.
	 * @param withNew	Passed on to {@link CommonExplorerConnector}.
	 */
	public UserExplorerDataConnector(AdminViewController controller,  boolean withNew) {
		super(controller, withNew);
		
		// Set after super, so the placeholder line for new entries shows the user-specific text.
		NEW_CELL_TEXT = I18NKeys.newUser;
	}

	@Override
	public void doUpdateCellContent(UserFacade user, TreeCell cell, TreeColumn column) {
		// A null column leaves the cell unchanged; any other unknown column is cleared.
		if(column == netId)
			cell.setText(user.getNetId());
		else if(column == lastName)
			cell.setText(user.name);
		else if(column == firstName)
			cell.setText(user.firstName);
		else if(column == department)
			cell.setText(user.businessUnit);
		else if(column == lastLogin)
			cell.setText(user.getLastLogin());
		else if(column != null)
			cell.setText("");
	}

	@Override
	protected void setColumns(List<TreeColumn> columns) {
		columns.add(netId = new TreeColumn(I18NKeys.userColumnId, -1));
		netId.optimalWidth = true;
		columns.add(lastName = new TreeColumn(I18NKeys.userColumnLastName, -1));
		lastName.optimalWidth = true;
		columns.add(firstName = new TreeColumn(I18NKeys.userColumnFirstName, -1));
		firstName.optimalWidth = true;
		columns.add(department = new TreeColumn(I18NKeys.userColumnDepartment, -1));
		// Its heading is a fixed string wrapped in I18NWrapper rather than a key from I18NKeys.
		columns.add(lastLogin = new TreeColumn(new I18NWrapper("last login"), -1));
		lastLogin.optimalWidth = true;
	}

	@Override
	protected UserFacade createNewElement() {
		return new UserFacade(null, controller);
	}

	@Override
	public void newElementCreated(UserFacade facade){
		// The controller is told about the user first, then the net id is set to the localised
		// placeholder text.
		controller.newUserCreated(facade);
		facade.setNetId(I18NMessages.getMessage(I18NKeys.newID));
	}

	@Override
	protected void doReportMove(Object source, int oldIndex, int newIndex,
			boolean first) {
		// A move to the same index records nothing and sends no notification.
		if(oldIndex == newIndex)
			return;
		
		AdminChangeEvent event = new AdminChangeEvent((UserFacade)source, 
				AdminChangeEventKey.userMoved);
		// Only the old index is stored on the event.
		event.index1 = oldIndex;
		
		// The first move opens and commits a new transaction. Later moves are added to the
		// controller's top transaction, so a batch of moves shares one entry.
		if(first){
			controller.addAndCommitTransaction(event);
		} else ((AdminChangeEvent)controller.getTopTransaction()).add(event);
		
		Notifier.notify(AdminViewController.USER_DATA_CHANGED);
	}
}
