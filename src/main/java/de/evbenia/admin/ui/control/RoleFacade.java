package de.evbenia.admin.ui.control;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.facades.IFacade;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithActions;
import de.evbenia.core.ui.treetable.control.IDataElement;
import de.evbenia.core.ui.treetable.control.ITableDropHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade for roles to inject functionality for the tree-view.
 *
 */
public class RoleFacade implements Comparable<RoleFacade>, IFacade<Role>, IDataElement, IImageNames {

	/**
	 * The back reference to the controller.
	 * */
	public final AdminViewController controller;

	/**
	 * The managed role.
	 * */
	public Role role;

	/**
	 * The name for the facade, that can be related to the role.
	 * */
	public String name = "";

	/**
	 * Connector for the related users.
	 * */
	public UserExplorerDataConnector userConnector;

	/**
	 * Connector for the related groups.
	 * */
	public FlatDataConnector<GroupFacade> groupConnector;

	/**
	 * Flag if this role is hidden, that is, it has been deleted
	 * but the change not applied yet and the role will be removed from 
	 * the model when 'apply changes' is triggered.
	 * */
	private boolean hidden;

	/**
	 * Flag for changes not applied yet.
	 * */
	public boolean dirty;  //the role has been changed and has to be written back if hidden == false


	/**
	 * Creates a new facade for a role.
	 * @param role the role that is wrapped
	 * @param controller the controller
	 * */
	public RoleFacade(Role role, AdminViewController controller){
		super();
		this.role = role;
		this.controller = controller;

		this.groupConnector = getGroupConnector();
		this.userConnector = new UserExplorerDataConnector(controller,false);

		this.name = "";

		refresh();

	}

	@Override
	public Role getElement() {
		return role;
	}

	/**
	 * Checks if the role is hidden.
	 * @return returns the flag indicating that the role is hidden and has been deleted
	 * */
	public boolean isHidden(){
		return hidden;
	}

	/**
	 * Sets the hidden flag.
	 * @param hidden the new state
	 * */
	public void setHidden(boolean hidden){
		this.hidden = hidden;
		fireModified();
	}

	/**
	 * Checks if this is a builtin role.
	 * @return returns true if this role is builtin in evbeNia
	 * */
	public boolean isBuiltInRole(){
		return controller.acm.isBuiltInRole(role);
	}

	/**
	 * Removes the role from the system.
	 * */
	public void delete(){
		this.hidden = true;
		controller.roleDeleted(this);
	}

	/**
	 * Sets the name of this role.
	 * @param name the new name
	 * */
	public void setName(String name){
		String old = this.name;

		// Blank names and unchanged names are ignored, so neither marks the role dirty nor raises
		// a change event.
		if(!name.equals(old) && !name.trim().isEmpty()){
			this.dirty = true;
			this.name = name;
			controller.roleChanged(this,AdminChangeEventKey.roleNameChanged,old);
		}
	}

	private void unrelateUsers(List<Object> list) {
		for(Object source: list){
			if(source instanceof UserFacade){
				UserFacade aUser = (UserFacade) source;

				controller.userChanged(aUser, AdminChangeEventKey.userRoleRemoved, this);
				userConnector.remove(aUser);
				aUser.rolesConnector.remove(this);
				dirty = true;
				aUser.dirty = true;
				fireModified();
				aUser.fireModified();
			}
		}
	}

	void fireModified(){
		controller.fireModified(this);
	}

	/**
	 * Reloads all information from controller model.
	 * */
	public void refresh(){

		// A dirty facade keeps its edited name so a refresh cannot overwrite changes not yet
		// applied.
		if(role != null && !dirty){

			// The two built-in role names are shown through localized messages; every other role
			// shows its stored name.
			name = "Administrator".equals(role.name) ? I18NMessages.getMessage(I18NKeys.adminRole):("Import Manager".equals(role.name) ? I18NMessages.getMessage(I18NKeys.importRole):role.name);
		}
	}

	/**
	 * Updates the elemet from the current name (if not builtin role). In fact new roles should not have
	 * builtin names, but anyway this role could be already part of the model.
	 * */
	public void updateElement(){
		if(role == null){
			role = new Role();			
		}

		dirty = false;

		// Built-in roles keep their stored name, because the displayed name may be a localized
		// text and not the stored one.
		if(!isBuiltInRole()){
			role.name = name;		
		}	
	}

	/**
	 * Updates the releations of the underlying role.
	 * */
	public void updateRelations(){
		if(role == null) return;

		// Null users are left out of the comparison so they do not count as removed.
		List<User> temp = new ArrayList<User>();
		for(User user: role.users){
			if(user != null)
				temp.add(user);
		}

		// Changed is true when the counts differ or when a user that was stored is no longer
		// listed; only then is the event sent.
		boolean changed = temp.size() != userConnector.visibleSize();
		role.users.clear();
		for(UserFacade fUser: userConnector.getElements()){
			role.users.add(fUser.user);			
			temp.remove(fUser.user);		
		}
		changed |= !temp.isEmpty();

		if(changed){
			Notifier.notify(IAccessControlEvents.ROLE_DATA_CHANGED);
		}

		role.groups.clear();
		for(GroupFacade fGroup: groupConnector.getElements()){
			role.groups.add(fGroup.group);			
		}		
	}

	private FlatDataConnectorWithActions<GroupFacade> getGroupConnector(){
		FlatDataConnectorWithActions<GroupFacade> conn = new FlatDataConnectorWithActions<GroupFacade>(null,de.evbenia.admin.ui.I18NKeys.roleGroupTableHeading,"name"){
			@Override
			protected void hiddenStateChanged(GroupFacade group){
				// The change is reported before the group is removed, while both sides of the
				// relation still hold each other.
				RoleFacade.this.controller.roleChanged(RoleFacade.this, AdminChangeEventKey.roleGroupRemoved, group);
				// The hidden state is reset since the group leaves this role's list and is not
				// deleted.
				group.setHidden(false);
				RoleFacade.this.groupConnector.remove(group);
				group.rolesConnector.remove(RoleFacade.this);
				RoleFacade.this.dirty = true;
				group.dirty = true;
				RoleFacade.this.fireModified();
				group.fireModified();
			}

			@Override
			protected boolean shallReorder(GroupFacade source){
				return !source.isBuiltInGroup();
			}			

			@Override
			protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first){
				GroupFacade aGroup = (GroupFacade) source;

				// A move needs an old index and a group that already knew this role; otherwise it
				// is reported as an added group.
				boolean moved = oldIndex >= 0;
				moved &= !aGroup.rolesConnector.addIfNew(RoleFacade.this);

				if(moved){
					AdminChangeEvent event = RoleFacade.this.controller.roleChanged(RoleFacade.this, AdminChangeEventKey.roleGroupMoved, aGroup);
					event.index1 = oldIndex;
				}else{
					RoleFacade.this.controller.roleChanged(RoleFacade.this, AdminChangeEventKey.roleGroupAdded, aGroup);
				}

				RoleFacade.this.dirty = true;
				aGroup.dirty = true;
			}

			@Override
			protected void dropOtherElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt , boolean copy, boolean link, int pos){
				Object targetElement = targetCtx.primaryElement;

				for(Object source: sourceCtx.getElements()){
					// Built-in groups can never be dropped onto a role.
					if(source instanceof GroupFacade && !((GroupFacade)source).isBuiltInGroup()){				
						GroupFacade aGroup = (GroupFacade) source;

						if(targetElement == RoleFacade.this){
							// addIfNew keeps the relation free of duplicates, so dropping a group
							// that is already related changes nothing.
							if(aGroup.rolesConnector.addIfNew(RoleFacade.this)){
								add(aGroup);
								RoleFacade.this.controller.roleChanged(RoleFacade.this, AdminChangeEventKey.roleGroupAdded, aGroup);
								RoleFacade.this.dirty = true;
								aGroup.dirty = true;
							}
						}
					}
				}
			}
		};

		conn.DELETE_TOOLTIP = de.evbenia.admin.ui.I18NKeys.removeGroup;

		return conn;
	}

	public IActivityProvider getUserActions(){
		return new IActivityProvider(){

			private MenuElementContainer menu;

			@Override
			public MenuElementContainer getEntries(ActivityContext context) {
				// The menu is built once; later calls only point its single activity at the new
				// context.
				if(menu == null){
					menu = new MenuElementContainer();
					Activity icon = new Activity(de.evbenia.admin.ui.I18NKeys.removeUser){				
						@Override
						public void run() {
							List<Object> selectedElements = this.context != null ? this.context.getElements(): null;
							if(selectedElements != null){
								unrelateUsers(selectedElements);
							}
						}};

						icon.image = "delete_sm";
						icon.context = context;

						menu.addElement(icon);
				}else{
					((Activity)menu.getElements()[0]).context = context;
				}

				return menu;
			}		
		};
	}

	public ITableDropHandler getUserDropHandler(){
		return new ITableDropHandler(){

			@Override
			public boolean canBeDropped(ActivityContext sourceCtx){
				return isInsertEnabled(sourceCtx, null);
			}


			@Override
			public boolean isInsertEnabled(ActivityContext sourceCtx, ActivityContext targetCtx) {
				for(Object object: sourceCtx.getElements()){
					if(object instanceof UserFacade){
						return true;
					}
				}
				return false;
			}

			@Override
			public void handleDropedElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt ,boolean copy, boolean link, int pos) {
				if(targetCtx == null) return;
				Object targetElement = targetCtx.primaryElement;

				for(Object source: sourceCtx.getElements()){
					if(source instanceof UserFacade){
						UserFacade aUser = (UserFacade) source;
						aUser.rolesConnector.addIfNew(RoleFacade.this);

						// The old index has to be read before the add, because it tells a move
						// apart from a new relation.
						int oldIndex = userConnector.indexOf(aUser);

						if(targetElement == RoleFacade.this){
							userConnector.add(aUser);
						}else{
							UserFacade ref = (UserFacade) targetElement;
							// position 2 drops after the reference element
							userConnector.add(aUser, ref,pos != 2);
							// Next dropped users are placed after the one just inserted, which
							// keeps the order of the selection.
							targetElement = aUser;
							pos = 2;
						}

						if(oldIndex >= 0){
							AdminChangeEvent event = controller.roleChanged(RoleFacade.this, AdminChangeEventKey.roleUserMoved, aUser);
							event.index1 = oldIndex;
						}else{
							controller.userChanged(aUser, AdminChangeEventKey.userRoleAdded,RoleFacade.this);						
						}

						dirty = true;
						aUser.dirty = true;
					}
				}
			}			
		};
	}



	@Override
	public int compareTo(RoleFacade o){
		// Ordering uses the display name, which may be localized for built-in roles.
		return name.compareTo(o.name);
	}

	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder("RoleFacade: '");
		builder.append(role != null ? role.name:"no name");
		builder.append("'");
		return builder.toString();
	}

}
