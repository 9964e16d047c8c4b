package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.AccessControlDataStore;
import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.access.entities.ImportedAccessGroup;
import de.evbenia.admin.access.entities.ImportedAccessRule;
import de.evbenia.admin.access.entities.ImportedRole;
import de.evbenia.admin.access.entities.ImportedUser;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.persistence.access.AccessControlLoader;
import de.evbenia.admin.persistence.access.AccessGroupMemento;
import de.evbenia.admin.persistence.access.RoleMemento;
import de.evbenia.admin.persistence.access.UserMemento;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.handlers.OpenAdminHistoryDialogHandler;
import de.evbenia.admin.ui.handlers.OpenCheckOnlineUserDialogHandler;
import de.evbenia.admin.ui.handlers.OpenRuleOccurrenceDialogHandler;
import de.evbenia.admin.ui.handlers.OpenUserAdminHandler;
import de.evbenia.admin.ui.handlers.PrintUserAdminHandler;
import de.evbenia.admin.ui.view.PrivilegeTreeDialog;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.facades.ListRefreshHelper;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.system.ui.FileDialog;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.core.undo.AbstractTransaction;
import de.evbenia.core.undo.UndoManager;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;
import de.evbenia.workbench.Application;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@link AdminViewController} plays a central role controlling the views
 * dealing with administrative privileges and roles. It is separated from the MVC-views and provides all necessary
 * connectors from the model to the view.
 * Furthermore it refreshes the facades from the model and writes the edited facades back to the model.
 *
 */
public class AdminViewController extends UndoManager implements
IApplicationComponent, IImageNames {
	
	/** {@link EventType} for delivering change events concerning all {@link UserFacade}s in the {@link #users} list. */
	public static final EventType USER_DATA_CHANGED = new EventType();
	/** {@link EventType} for delivering change events concerning all {@link RoleFacade}s in the {@link #roles} list. */
	public static final EventType ROLE_DATA_CHANGED = new EventType();
	/** {@link EventType} for delivering change events concerning all {@link GroupFacade}s in the {@link #groups} list. */
	public static final EventType GROUP_DATA_CHANGED = new EventType();
	/** {@link EventType} for delivering change events concerning the {@link AccessRule}s of the {@link GroupFacade}s. */
	public static final EventType RULE_DATA_CHANGED = new EventType();
	/** {@link EventType} for notifying listeners that a facade has been deleted and must not be shown anymore.*/
	public static final EventType ELEMENT_DELETED = new EventType();

	/** The environment. */
	Environment env;
	/** The service manager responsible for deciding about functions service is allowed to perform and for managing {@link AccessGroup}s and {@link User}s.. */
	AccessControlManager acm;
	/** The access control manager dealing with current sessions and user login. */
	private CurrentUserManager cum;
	/** The session manager dealing with several sessions. */
	private SessionManager sessionMgr;
	/** The cached facade of the built-in {@link AccessGroup} that prevents any defined {@link AccessRule}s from being read. */
	private GroupFacade noReadFacade;
	/** The cache of removed {@link AdminChangeEvent}s and their index in the {@link #undoList}, newest first. */
	private Map<AdminChangeEvent,Integer> deletedViewEventCache = new LinkedHashMap<>();

	/** The connector of users. */
	final UserExplorerDataConnector users = new UserExplorerDataConnector(this, true);

	/** The connector of roles. */
	final CommonExplorerConnector<RoleFacade, Role> roles = new CommonExplorerConnector<RoleFacade, Role>(this, true) {

		@Override
		protected RoleFacade createNewElement() {
			// The texts for the placeholder row and the delete tooltip are set whenever a new role
			// element is created.
			NEW_CELL_TEXT = I18NKeys.newRole;
			DELETE_TOOLTIP = I18NKeys.deleteRole;
			return new RoleFacade(null, controller);
		}
		@Override
		public void newElementCreated(RoleFacade role) {
			newRoleCreated(role);
		}	
		@Override
		protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first) {
			// A move to the same index is not recorded. The first move of a batch opens and
			// commits a new transaction. Any later move is added to the top transaction, so one
			// undo reverts the whole batch.
			if (oldIndex==newIndex) return;
			AdminChangeEvent event = new AdminChangeEvent((RoleFacade)source, AdminChangeEventKey.roleMoved); 
			event.index1 = oldIndex;
			if (first)
				addAndCommitTransaction(event);
			else
				((AdminChangeEvent)getTopTransaction()).add(event);
			
			Notifier.notify(ROLE_DATA_CHANGED,source);
		}

	};

	/** The connector of groups. */
	final CommonExplorerConnector<GroupFacade,AccessGroup> groups = new CommonExplorerConnector<GroupFacade,AccessGroup>(this,true) {

		@Override
		protected GroupFacade createNewElement() {
			// The texts for the placeholder row and the delete tooltip are set whenever a new
			// group element is created.
			NEW_CELL_TEXT = I18NKeys.newGroup;
			DELETE_TOOLTIP = I18NKeys.deleteGroup;
			return new GroupFacade(null, controller);
		}
		@Override
		public void newElementCreated(GroupFacade group) {
			// A new group starts with the localized default group name.
			group.name = I18NMessages.getMessage(I18NKeys.defaultGroupName);
			newGroupCreated(group);
		}	
		@Override
		protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first) {
			if (oldIndex==newIndex)
				return;

			AdminChangeEvent event = new AdminChangeEvent((GroupFacade)source, AdminChangeEventKey.groupMoved); 
			event.index1 = oldIndex;

			if (first)
				addAndCommitTransaction(event);
			else
				((AdminChangeEvent)getTopTransaction()).add(event);

			Notifier.notify(GROUP_DATA_CHANGED,source);
		}

	};

	/**  This helper updates the internal lists by keeping reference equals objects as much as possible in the list and doesn't refresh the elements from scratch when reloading policies. */
	private ListRefreshHelper<User, UserFacade> userRefresher = new ListRefreshHelper<User, UserFacade>() {
		@Override
		protected UserFacade createNewFacade(User ref) {
			return new UserFacade(ref,AdminViewController.this);
		}
		@Override
		protected void notifyRemoved(UserFacade facade) {
			Notifier.notify(ELEMENT_DELETED, facade);
		}
	};
	
	/**  This helper updates the internal lists by keeping reference equals objects as much as possible in the list and doesn't refresh the elements from scratch when reloading policies. */
	private ListRefreshHelper<AccessGroup, GroupFacade> groupRefresher = new ListRefreshHelper<AccessGroup, GroupFacade>() {
		@Override
		protected GroupFacade createNewFacade(AccessGroup ref) {
			GroupFacade facade = new GroupFacade(ref,AdminViewController.this);
			// The facade of the built-in no-read group is cached when it is created, so that
			// isNoReadUnit can check against it.
			if (ref==acm.getStore().noReadGroup)
				noReadFacade = facade;

			return facade;
		}
		@Override
		protected void notifyRemoved(GroupFacade facade) {
			Notifier.notify(ELEMENT_DELETED, facade);
		}
	};
	
	/**  This helper updates the internal lists by keeping reference equals objects as much as possible in the list and doesn't refresh the elements from scratch when reloading policies. */
	private ListRefreshHelper<Role, RoleFacade> roleRefresher = new ListRefreshHelper<Role, RoleFacade>() {
		@Override
		protected RoleFacade createNewFacade(Role role) {
			return new RoleFacade(role, AdminViewController.this);
		}
		@Override
		protected void notifyRemoved(RoleFacade facade) {
			Notifier.notify(ELEMENT_DELETED, facade);
		}
	};
	
	@Override
	public String getId() {
		return this.getClass().getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 12.0;
	}

	@Override
	public void initialize(Environment env) {
		this.env = env;
		acm = (AccessControlManager) env.getComponent(AccessControlManager.class.getSimpleName());
		cum = (CurrentUserManager) env.getComponent(CurrentUserManager.class.getSimpleName());
		sessionMgr = (SessionManager) env.getComponent(SessionManager.class.getSimpleName());
		CommandDistributor.addHandler(new OpenUserAdminHandler(this,env));
		CommandDistributor.addHandler(new PrintUserAdminHandler(this,env));
		CommandDistributor.addHandler(new OpenAdminHistoryDialogHandler(this,env));
		CommandDistributor.addHandler(new OpenRuleOccurrenceDialogHandler(this,env));
		// Registering this controller as the undo manager makes changes to access control data
		// land on this controller's undo list.
		acm.setUndoManager(this);
		
		// The listeners need acm to be set first, because some of them register on its event
		// types.
		hookListeners();
	}

	@Override
	public void start() {
		// no action required
	}

	@Override
	public void dispose() {
		// The lists are emptied first, and then the listeners are notified so that views drop
		// their facades. After that the listeners and handlers are removed.
		users.clear();
		roles.clear();
		groups.clear();
		Notifier.notify(USER_DATA_CHANGED);
		Notifier.notify(ROLE_DATA_CHANGED);
		Notifier.notify(GROUP_DATA_CHANGED);
		CommandDistributor.removeHandler(this);
		Notifier.removeListener(this);
		Notifier.removeListener(USER_DATA_CHANGED);
		Notifier.removeListener(ROLE_DATA_CHANGED);
		Notifier.removeListener(GROUP_DATA_CHANGED);
		Notifier.removeListener(RULE_DATA_CHANGED);
		Notifier.removeListener(ELEMENT_DELETED);
	}
	
	/**
	 * Check for locks to prevent another user modifying at the same time and doing concurrent access to privileges.
	 *
	 * @return list of problems
	 */
	public List<II18nMsg> checkLockFiles() {
		return sessionMgr.checkLockFiles();
	}

	/**
	 * Gets the login mode.
	 *
	 * @return the login mode
	 */
	public int getLoginMode() {
		return cum.loginMode;
	}
	
	/**
	 * Checks if the given unit is currently forbidden to be read. This is true if this unit is referenced in the
	 * built-in {@link  AccessControlDataStore#noReadGroup}.
	 *
	 * @param unit the unit to be checked
	 * @return true, if is no read unit
	 */
	public boolean isNoReadUnit(Object unit) {
		// Before the groups are first refreshed, no unit counts as no-read. An AccessRule argument
		// is compared by its unit, and units are compared by reference.
		if (noReadFacade == null) return false;
		if (unit instanceof AccessRule) unit = ((AccessRule)unit).unit;
		for (AccessRule candidate : noReadFacade.unitConnector.getElements())
			if (candidate.unit == unit)
				return true;
		return false;
	}

	/**
	 * Refreshes the facade lists and their relations from the access control store.
	 */
	private synchronized void refresh() {
		AccessControlDataStore store = acm.getStore();
		
		userRefresher.refreshWithSequence(store.getUsers(),users.getInternalList());
		// Only the groups visible to the access control manager are turned into facades, not every
		// group in the store.
		groupRefresher.refreshWithSequence(acm.getVisibleGroups(),groups.getInternalList());
		roleRefresher.refreshWithSequence(store.getRoles(),roles.getInternalList());
		
		// Dirty facades keep their edited relations. Only clean facades are rebuilt from the
		// model, so unsaved edits survive a reload.
		for (UserFacade fUser : users.getElementsWithoutNew())
			if (!fUser.dirty) {
				List<RoleFacade> list = new ArrayList<>();
				for (Role role : fUser.user.roles) {
					RoleFacade fRole = roles.get(role);
					// A model element without a facade is left out of the relation. This happens,
					// for example, for a group that is not among the visible groups.
					if (fRole!=null)
						list.add(fRole);
				}
				fUser.rolesConnector.setElements(list);
			}
		for (RoleFacade fRole : roles.getElementsWithoutNew())
			if (!fRole.dirty) {
				List<UserFacade> ulist = new ArrayList<>();
				for (User user : fRole.role.users) {
					UserFacade fUser = users.get(user);
					if (fUser!=null)
						ulist.add(fUser);
				}
				fRole.userConnector.setElements(ulist);
				
				List<GroupFacade> glist = new ArrayList<>();
				for (AccessGroup group : fRole.role.groups) {
					GroupFacade fGroup = groups.get(group);
					if (fGroup!=null)
						glist.add(fGroup);
				}
				fRole.groupConnector.setElements(glist);
			}
		for (GroupFacade fGroup : groups.getElementsWithoutNew())
			if (!fGroup.dirty) {
				List<RoleFacade> list = new ArrayList<>();
				for (Role role : fGroup.group.roles) {
					RoleFacade fRole = roles.get(role);
					if (fRole!=null)
						list.add(fRole);
				}
				fGroup.rolesConnector.setElements(list);
			}

		Notifier.notify(USER_DATA_CHANGED);
		Notifier.notify(GROUP_DATA_CHANGED);
		Notifier.notify(ROLE_DATA_CHANGED);
		Notifier.notify(RULE_DATA_CHANGED);
	}

	/*
	 *===============================================================================================
	 * AdminViewController.update()
	 *===============================================================================================
	 */	
	/**
	 * Update all elements. This is called only to save new or modified values.
	 */
	private void update() {
		AccessControlDataStore store = acm.getStore();

		// check if this may be the creation of an administrator
		// and change the login mode if necessary
		boolean noUsersYet = store.getUserCount() == 1; // only the built-in user so far
		byte loginMode = 0;

		// users
		List<User> uList = new ArrayList<>();
		for (UserFacade fUser : users.getElementsWithoutNew()) {
			fUser.updateElement();
			uList.add(fUser.user);
			// The login mode is only set in that first-user case. A user without a password sets
			// it to 35, but only while it is still 0. Any user with a password moves it to 62, and
			// it stays at 62 after that. For example, users with passwords "", "x", "" end at 62.
			if (noUsersYet)
				if (fUser.getPasswordText().isEmpty() && loginMode == 0)
					loginMode = 35;
				else
					if (!fUser.getPasswordText().isEmpty() && loginMode != CurrentUserManager.PASSWORD_LOGIN)
						loginMode = CurrentUserManager.PASSWORD_LOGIN;
		}
		store.setUsers(uList);
		// Zero means no login mode was chosen above, so the current mode is kept.
		if (loginMode != 0) cum.setLoginMode(loginMode);

		// groups
		boolean dirty = false;
		int oldSize = store.getGroupCount();
		List<AccessGroup> gList = new ArrayList<>();
		for (GroupFacade fGroup : groups.getElementsWithoutNew()) {
			// The dirty flag must be read before updateElement runs on the facade.
			dirty |= fGroup.dirty;
			fGroup.updateElement();
			gList.add(fGroup.group);
		}
		store.setGroups(gList);
		// Personal view assignments are adapted only when a group was edited or the number of
		// groups changed.
		if (dirty || store.getGroupCount() != oldSize) 
			acm.adaptPersonalViewAssignment();
		
		// roles
		List<Role> rList = new ArrayList<>();
		for (RoleFacade fRole : roles.getElementsWithoutNew()) {
			fRole.updateElement();
			rList.add(fRole.role);
		}
		store.setRoles(rList);
		
		// relations
		for (UserFacade fUser : users.getElementsWithoutNew())
			fUser.updateRelations();
		for (RoleFacade fRole : roles.getElementsWithoutNew())
			fRole.updateRelations();
		for (GroupFacade fGroup : groups.getElementsWithoutNew())
			fGroup.updateRelations();
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- getters
	 *===============================================================================================
	 */	
	/**
	 * Gets the users connector.
	 *
	 * @return the users connector
	 */
	public CommonExplorerConnector<UserFacade,User> getUsersConnector() {
		return users;
	}
	
	/**
	 * Gets the roles connector.
	 *
	 * @return the roles connector
	 */
	public CommonExplorerConnector<RoleFacade,Role> getRolesConnector() {
		return roles;
	}
	
	/**
	 * Gets the groups connector.
	 *
	 * @return the groups connector
	 */
	public CommonExplorerConnector<GroupFacade,AccessGroup> getGroupsConnector() {
		return groups;
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- UserExplorer notification handlers (called by UserFacade)
	 *===============================================================================================
	 */
	/**
	 * This is the notification for a user adding a new user element in the interactive part of the editor.
	 *
	 * @param facade the added user
	 * 
	 * @see CommonExplorerConnector#newElementCreated(Object)
	 */
	public void newUserCreated(UserFacade facade) {
		users.add(facade);
		addAndCommitTransaction(new AdminChangeEvent(facade, AdminChangeEventKey.userCreated));
		fireModified(facade);
	}

	/**
	 * Special case of copying a single user element.
	 *
	 * @param user the user to be copied
	 */
	private void copyUser(UserFacade user) {
		// The creation event is opened before the content is copied. The copy's change events then
		// fall into the same transaction, and one undo removes the copy entirely.
		UserFacade copy = new UserFacade(null,AdminViewController.this);
		addTransaction(new AdminChangeEvent(copy, AdminChangeEventKey.userCreated));
		copy.copyContent(user);
		int index = users.indexOf(user);
		users.add(index+1,copy);
		commitTransaction();
		fireModified(copy); // show copy in editor
		// Listeners for roles are notified too, because the copy also copies the role assignments.
		Notifier.notify(ROLE_DATA_CHANGED); // re-show user role assignments
	}

	/**
	 * Called when a user is deleted.
	 *
	 * @param facade the facade
	 */
	public void userDeleted(UserFacade facade) {
		AdminChangeEvent event = new AdminChangeEvent(facade, AdminChangeEventKey.userDeleted);
		addAndCommitTransaction(event);
		fireModified(facade);
		Notifier.notify(ELEMENT_DELETED, facade);
	}
	
	/**
	 * Called when a user is changed. A change of the user id is added to the newest transaction creating a user
	 * if that created the same user; all other changes are committed as a new transaction.
	 *
	 * @param facade the facade
	 * @param eventId the event id
	 * @param ref the ref
	 * @return the admin change event
	 */
	public AdminChangeEvent userChanged(UserFacade facade, AdminChangeEventKey eventId, Object ref) {
		AdminChangeEvent event = new AdminChangeEvent(facade, eventId, ref);
		boolean newEvent = true;
		// A change of the user id is merged into the newest userCreated transaction on the undo
		// list if that created the same user. Undoing that creation then also undoes the id change.
		// Otherwise the change is committed on its own.
		if (eventId == AdminChangeEventKey.userIdChanged) 
			for (AbstractTransaction tr : undoList)
				if (((AdminChangeEvent)tr).type == AdminChangeEventKey.userCreated) {
					if (((AdminChangeEvent)tr).uFacade == facade) {
						tr.add(event);
						newEvent = false;
					}
					break; // for
				}
		if (newEvent) addAndCommitTransaction(event);
		fireModified(facade);
		return event;
	}

	/**
	 * Notifies the listeners about changes to the user.
	 *
	 * @param uFacade the facade
	 */
	public void fireModified(UserFacade uFacade) {
		Notifier.notify(USER_DATA_CHANGED, uFacade);
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- UserFacade privileges import
	 *===============================================================================================
	 */
	/**
	 * Integrate users into the user view. The new users are integrated after the reference {@link UserFacade} <code>ref</code>.
	 * Events are collected in a single {@link AdminChangeEvent}.
	 *
	 * @param list the list of users loaded from a file into memory
	 * @param ref a reference where 'at' integration takes place
	 */
	private void integrateUsers(ImportedUser list, UserFacade ref) {
		// The whole import runs as one transaction, so one undo reverts it, newly created users
		// included.
		AdminChangeEvent event = new AdminChangeEvent((UserFacade)null,AdminChangeEventKey.userImported);
		addTransaction(event);
		for (ImportedUser iUser : list.usersList) { // possibly parsed from file
			boolean newUser = true;
			for (UserFacade user : users.getElementsWithoutNew()) { // comparing with internal list of all users
				// Imported users are matched to existing users by net id. A match updates the
				// existing user instead of creating a duplicate.
				if (iUser.netId.equals(user.getNetId())) {
					newUser = false;
					// User exists -- check if attributes can be imported
					user.setImportedUserFields(iUser);
					addMatchingRoles(iUser, user);		
					break; // for
				}
			}
			if (newUser) {
				UserFacade user = new UserFacade(null,AdminViewController.this);
				// New users are placed right after the reference user. If there is no reference,
				// or the reference is not in the list, they are appended. Each new user is the
				// reference of the next one, which keeps the file's order.
				int index = ref!=null ? users.indexOf(ref) : -1;
				if (index>=0) {
					users.add(index+1,user);
				} else 
					users.add(user);
				ref = user;
				addAndCommitTransaction(new AdminChangeEvent(user, AdminChangeEventKey.userCreated)); // undone and redone with the import
				user.setImportedUserFields(iUser);
				addMatchingRoles(iUser, user);
			}
		}
		commitTransaction();
		Notifier.notify(USER_DATA_CHANGED);
	}

	/**
	 * Adds the matching roles for a given user.
	 *
	 * @param iUser the user object
	 * @param user the facade object
	 */
	private void addMatchingRoles(ImportedUser iUser, UserFacade user) {
		for (Role iRole : iUser.roles) {// possibly parsed from file
			for (RoleFacade role : roles.getElementsWithoutNew()) {// comparing with internal list of all roles
				// Roles are matched by name. Only the first role with that name is used.
				if (role.name.equals(iRole.name)) {
					boolean added = user.rolesConnector.addIfNew(role);
					added |= role.userConnector.addIfNew(user);
					// An event is recorded only if at least one side of the assignment was
					// actually new. Repeating an import therefore adds nothing to the undo list.
					if (added) {
						userChanged(user, AdminChangeEventKey.userRoleAdded, role); // called once for each role, but only for a new assignment
					}
					break; // for
				}
			}		
		}
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- RoleExplorer notification handlers (called by RoleFacade)
	 *===============================================================================================
	 */

	/**
	 * This is the notification for a user adding a new role element in the interactive part of the editor.
	 *
	 * @param facade the added role
	 * 
	 * @see CommonExplorerConnector#newElementCreated(Object)
	 */
	public void newRoleCreated(RoleFacade facade) {
		roles.add(facade);
		// The name is set after the facade is added to the list, and before the creation event is
		// recorded.
		facade.name = I18NMessages.getMessage(I18NKeys.defaultRoleName);
		addAndCommitTransaction(new AdminChangeEvent(facade, AdminChangeEventKey.roleCreated));
		fireModified(facade);
	}
	
	/**
	 * Called when a role is deleted.
	 *
	 * @param facade the facade
	 */
	public void roleDeleted(RoleFacade facade) {
		AdminChangeEvent event = new AdminChangeEvent(facade, AdminChangeEventKey.roleDeleted);
		addAndCommitTransaction(event);
		fireModified(facade);
		Notifier.notify(ELEMENT_DELETED, facade);
	}
	
	/**
	 * Called when a role is changed. 
	 *
	 * @param facade the facade
	 * @param eventId the type of event
	 * @param ref the reference object generating this event
	 * @return the admin change event
	 */
	public AdminChangeEvent roleChanged(RoleFacade facade, AdminChangeEventKey eventId, Object ref) {
		AdminChangeEvent event = new AdminChangeEvent(facade, eventId, ref);
		addAndCommitTransaction(event);
		fireModified(facade);
		return event;
	}

	/**
	 * Notifies the listeners about changes to the role.
	 *
	 * @param facade the Role facade the user is working on in the table view of the privilege editor
	 */
	public void fireModified(RoleFacade facade) {
		Notifier.notify(ROLE_DATA_CHANGED, facade);
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- RoleFacade privileges import
	 *===============================================================================================
	 */
		
	/**
	 * Integrate roles into the role view. The new roles are integrated after the reference {@link RoleFacade} <code>ref</code>.
	 * Events are collected in a single {@link AdminChangeEvent}.
	 *
	 * @param list the list of roles loaded from a file into memory
	 * @param ref a reference where 'at' integration takes place
	 */
	private void integrateRoles(ImportedRole list, RoleFacade ref) {
		// The whole import runs as one transaction, newly created roles included.
		AdminChangeEvent event = new AdminChangeEvent((RoleFacade)null,AdminChangeEventKey.roleImported);
		addTransaction(event);
		for (ImportedRole iRole : list.rolesList) { // possibly parsed from file
			boolean newObj = true;
			for (RoleFacade role : roles.getElementsWithoutNew()) { // comparing with internal list of all roles
				// Imported roles are matched to existing roles by name. Any users and groups that
				// cannot be matched are skipped silently.
				if (iRole.name.equals(role.name)) {
					newObj = false;
					// Role exists already -- check if attributes can be imported
					addMatchingUsers(iRole, role);
					addMatchingGroups(iRole, role);
					break; // for
				}
			}
			if (newObj) {
				RoleFacade role = new RoleFacade(null,AdminViewController.this);
				int index = ref!=null ? roles.indexOf(ref) : -1;
				if (index>=0) {
					roles.add(index+1,role);
				} else 
					roles.add(role);
				ref = role; // the next new role follows this one
				role.name = iRole.name;
				addAndCommitTransaction(new AdminChangeEvent(role, AdminChangeEventKey.roleCreated)); // undone and redone with the import
				addMatchingUsers(iRole, role);
				addMatchingGroups(iRole, role);
			}
		}
		commitTransaction();
		Notifier.notify(ROLE_DATA_CHANGED);
	}

	/**
	 * Adds the matching users for a given role.
	 *
	 * @param iRole the role object
	 * @param role the facade object
	 */
	private void addMatchingUsers(ImportedRole iRole, RoleFacade role) {
		for (User iUser : iRole.users) { // possibly parsed from file
			for (UserFacade uFacade : users.getElementsWithoutNew()) { // comparing with internal list of all users
				if (uFacade.getNetId().equals(iUser.netId)) {
					boolean added = uFacade.rolesConnector.addIfNew(role);
					added |= role.userConnector.addIfNew(uFacade);
					if (added) {
						userChanged(uFacade, AdminChangeEventKey.userRoleAdded, role); // called once for each user, but only for a new assignment
					}
					break; // for
				}
			}			
		}
	}

	/**
	 * Adds the matching groups for a given role.
	 *
	 * @param iRole the role object
	 * @param role the facade object
	 */
	private void addMatchingGroups(ImportedRole iRole, RoleFacade role) {
		for (AccessGroup iGroup : iRole.groups) { // possibly parsed from file
			for (GroupFacade gFacade : groups.getElementsWithoutNew()) { // comparing with internal list of all groups
				if (gFacade.name.equals(iGroup.name)) {
					boolean added = gFacade.rolesConnector.addIfNew(role);
					added |= role.groupConnector.addIfNew(gFacade);
					if (added) {
						roleChanged(role, AdminChangeEventKey.roleGroupAdded, gFacade); // called once for each group, but only for a new assignment
					}
					break; // for
				}
			}
		}
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- GroupExplorer notification handlers (called by GroupFacade)
	 *===============================================================================================
	 */

	
	/**
	 * This is the notification for a user adding a new group element in the interactive part of the editor.
	 *
	 * @param facade the added group
	 * 
	 * @see CommonExplorerConnector#newElementCreated(Object)
	 */
	public void newGroupCreated(GroupFacade facade) {
		groups.add(facade);
		AdminChangeEvent event = new AdminChangeEvent(facade, AdminChangeEventKey.groupCreated);
		addAndCommitTransaction(event);
		fireModified(facade);
	}

	/**
	 * Called when a group is deleted.
	 *
	 * @param facade the facade
	 */
	public void groupDeleted(GroupFacade facade) {
		AdminChangeEvent event = new AdminChangeEvent(facade, AdminChangeEventKey.groupDeleted);
		addAndCommitTransaction(event);
		fireModified(facade);
		Notifier.notify(ELEMENT_DELETED, facade);
	}
	
	/**
	 * Called when a group is changed. If the group is a built-in group, the rules of all other groups for the same unit
	 * not exceeding the default level are unrelated within the same transaction.
	 *
	 * @param facade the facade
	 * @param eventId the type of event
	 * @param ref the reference object generating this event
	 * @return the admin change event
	 */
	public AdminChangeEvent groupChanged(GroupFacade facade, AdminChangeEventKey eventId, Object ref) {
		AdminChangeEvent event = new AdminChangeEvent(facade, eventId, ref);
		addTransaction(event);

		// A change to a built-in group opens one transaction that also covers the rule changes in
		// the other groups. Undo therefore reverts everything together.
		if (acm.isBuiltInGroup(facade.group)) {
			// update relevant rules of all other groups
			AccessRule aRule = (AccessRule)ref;
			for (GroupFacade oGroup : this.groups.getAllElements()) {
				if (oGroup.isBuiltInGroup()) 
					continue; // try next
				List<Object> rules = new ArrayList<>();
				for (AccessRule rule : oGroup.unitConnector.getAllElements())
					if (rule.unit == aRule.unit && rule.privilege <= acm.getDefaultLevel(rule.unit))
						rules.add(rule);
					
				oGroup.unrelateRules(rules);
			}		
		}
		commitTransaction();
		fireModified(facade);
		return event;
	}

	/**
	 * Called when access privileges of a group with respect to some protected unit is changed.
	 *
	 * @param facade the facade
	 * @param rule the AccessRule child
	 * @param eventId the type of event describing the changes
	 * @param level old level before privilege change
	 */
	public void rulePrivilegeChanged(GroupFacade facade, AccessRule rule, AdminChangeEventKey eventId, int level) {
		AdminChangeEvent event = new AdminChangeEvent(facade, rule, eventId, level);
		addAndCommitTransaction(event);
		fireModified(rule);
	}

	/**
	 * Undoes the rule transactions concerning the given client, removes them from the undo list and caches them
	 * so that they can be re-added by {@link #addTransactionFor(Object)}.
	 *
	 * @param client the protected unit
	 */
	public void removeTransactionFor(Object client) {
		// Only the events cached by the most recent call can be restored. An earlier cache is
		// dropped here even if addTransactionFor was never called for it.
		deletedViewEventCache.clear();
		
		for (int i=0; i<undoList.size(); i++) {
			AbstractTransaction tr = undoList.get(i);
			if (tr instanceof AdminChangeEvent)
				switch (((AdminChangeEvent)tr).type) {
					case groupRuleAdded:
					case groupRuleRemoved:
					case groupRuleMoved:
						// Only rule events whose rule matches the given unit are taken out. Events
						// of every other type, and rules of other units, stay on the undo list
						// untouched.
						if (((AdminChangeEvent)tr).rule.matchUnit(client))
							deletedViewEventCache.put((AdminChangeEvent)tr, i);
						break;
					default:
						break;
				}
		}

		// delete with side effect that undoList gets smaller
		for (AdminChangeEvent tr : deletedViewEventCache.keySet()) {
			tr.undo();
			undoList.remove(tr);
		}
	}

	/**
	 * Redoes the transactions cached by {@link #removeTransactionFor(Object)} and adds them again at their former positions.
	 *
	 * @param client the protected unit
	 */
	public void addTransactionFor(Object client) {
		// The cached events are redone from the oldest on, then reinserted from the lowest index up
		// at the index each had when it was removed. The cache is then emptied, so a second call
		// does nothing.
		List<AdminChangeEvent> events = new ArrayList<>(deletedViewEventCache.keySet());
		for (int i = events.size() - 1; i >= 0; i--)
			events.get(i).redo();
		for (AdminChangeEvent tr : events)
			undoList.add(deletedViewEventCache.get(tr),tr);
		deletedViewEventCache.clear();
	}
	
	/**
	 * Notifies the listeners about changes to the group.
	 *
	 * @param facade the Group facade the user is working on in the table view of the privilege editor
	 */
	public void fireModified(GroupFacade facade) {
		Notifier.notify(GROUP_DATA_CHANGED, facade);
	}

	/**
	 * Notifies the listeners about changes to the rule.
	 *
	 * @param rule the access rule the user is working on in the table view of the privilege editor
	 */
	public void fireModified(AccessRule rule) {
		Notifier.notify(RULE_DATA_CHANGED, rule);
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- GroupFacade privileges import
	 *===============================================================================================
	 */
	
	/**
	 * Integrate groups into the group view. The new groups are integrated after the reference {@link GroupFacade} <code>ref</code>.<br>
	 * Events are collected in a single {@link AdminChangeEvent}.
	 *
	 * @param list the list of groups loaded from a file into memory
	 * @param ref a reference where 'at' integration takes place
	 */
	private void integrateGroups(ImportedAccessGroup list, GroupFacade ref) {
		// The whole import runs as one transaction, newly created groups included.
		AdminChangeEvent event = new AdminChangeEvent((GroupFacade)null,AdminChangeEventKey.groupImported);
		addTransaction(event);
		for (ImportedAccessGroup iGroup : list.groupList) { // possibly parsed from file
			boolean newObj = true;
			for (GroupFacade group : groups.getElementsWithoutNew()) { // comparing with internal list of all groups
				if (iGroup.name.equals(group.name)) {
					newObj = false;
					// Group exists already -- check if attributes can be imported
					addMatchingRoles(iGroup, group);
					addMatchingRules(iGroup, group);
					break; // for
				}
			}
			if (newObj) {
				GroupFacade group = new GroupFacade(null,AdminViewController.this);
				int index = ref!=null ? groups.indexOf(ref) : -1;
				if (index>=0) {
					groups.add(index+1,group);
				} else 
					groups.add(group);
				ref = group; // the next new group follows this one
				group.name = iGroup.name;
				addAndCommitTransaction(new AdminChangeEvent(group, AdminChangeEventKey.groupCreated)); // undone and redone with the import
				addMatchingRoles(iGroup, group);
				addMatchingRules(iGroup, group);
			}
		}
		commitTransaction();
		Notifier.notify(GROUP_DATA_CHANGED);
	}

	/**
	 * Adds the matching roles for a given group.
	 *
	 * @param iGroup the group object
	 * @param group the facade object
	 */
	private void addMatchingRoles(ImportedAccessGroup iGroup, GroupFacade group) {
		for (Role iRole : iGroup.roles) { // possibly parsed from file
			for (RoleFacade rFacade : roles.getElementsWithoutNew()) { // comparing with internal list of all roles
				if (rFacade.name.equals(iRole.name)) {
					boolean added = group.rolesConnector.addIfNew(rFacade);
					added |= rFacade.groupConnector.addIfNew(group);
					if (added) {
						roleChanged(rFacade, AdminChangeEventKey.roleGroupAdded, group); // called once for each role, but only for a new assignment
					}
					break; // for
				}
			}
		}
	}

	/**
	 * Adds the matching rules for a given group.
	 * 
	 * @param iGroup the group object
	 * @param group the facade object
	 */
	private void addMatchingRules(ImportedAccessGroup iGroup, GroupFacade group) {
		for (ImportedAccessRule iRule : iGroup.rules) { // possibly parsed from file
			boolean newRule = true;
			// An existing rule for the same named unit gets the imported privilege. The old level
			// is recorded so that undo can restore it.
			for (AccessRule rule : group.unitConnector.getElements())
				if (checkRuleName(rule, iRule.name)) {
					newRule = false;
					int old = rule.privilege;
					// this issues an event notification
					rule.privilege = iRule.privilege;
					rulePrivilegeChanged(group, rule, 
							AdminChangeEventKey.privilegeChanged, old);
					break; // for
				}
			if (newRule) {
				// the rule is new for this group
				AccessRule rule = new AccessRule();
				rule.privilege = iRule.privilege;
				rule.type = iRule.type;
				
				// this issues an event notification
				rulePrivilegeChanged(group, rule, 
						AdminChangeEventKey.privilegeChanged, -1);
		
				assignProtectedUnit(rule, iRule.name);
				// A rule is added only if a unit with the imported name was found. Otherwise it is
				// dropped.
				if (rule.unit!=null) {//be defensive
					group.unitConnector.add(rule);
					groupChanged(group, AdminChangeEventKey.groupRuleAdded, rule);
				}
			}
		}
		
	}

	/**
	 * Check rule name.
	 *
	 * @param rule the rule
	 * @param name the name
	 * @return true, if successful
	 */
	private boolean checkRuleName(AccessRule rule, String name) {
		try {
			switch (rule.type) {
			case AccessRule.VIEW: // table
				return ((TableDescription)rule.unit).name.equals(name);
			case AccessRule.USER_TYPE: // user type
				return ((TypeDefinition)rule.unit).getName().equals(name);
			case AccessRule.PROPERTY: // user type property, named "type.property"
				// A property is named "type.property". For example, "Order.amount" is split into
				// "Order" and "amount".
				String[] names = name.split("\\.");
				return ((PropertyDefinition)rule.unit).getOwner().getName().equals(names[0])
						&& ((PropertyDefinition)rule.unit).getName().equals(names[1]);
			default:
				return false;
			} // switch
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Assign protected unit whose id fits to the provided name.
	 *
	 * @param rule the rule
	 * @param name the name
	 */
	private void assignProtectedUnit(AccessRule rule, String name) {
		switch (rule.type) {
		case AccessRule.VIEW: { // table
			TableDescriptionsManager tdm = (TableDescriptionsManager) 
			env.getComponent("ViewsManager");
			
			// Table descriptions are matched by name. The first match supplies both the key and
			// the unit.
			Map<Integer, TableDescription> views = tdm.getAllTableDescriptions();
			Iterator<Integer> iterator = views.keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				TableDescription desc = views.get(key);
				if (name.equals(desc.name)) {
					rule.key = key;
					rule.unit = desc;
					break; // while
				}
			}
			break;
		}
		case AccessRule.USER_TYPE: { // user type
			MetaModelManager mmm = (MetaModelManager) 
				env.getComponent(MetaModelManager.class.getSimpleName());

			TypeDefinition td = mmm.getUserType(name);
			// A type or property with id 0 is not assigned, so the rule keeps no unit.
			if (td!=null && td.id!=0) {
				rule.key = td.id;
				rule.unit = td;
			}
			break;
		}
		case AccessRule.PROPERTY: { // user type property, named "type.property"
			MetaModelManager mmm = (MetaModelManager) 
				env.getComponent(MetaModelManager.class.getSimpleName());

			String[] names = name.split("\\.");
			TypeDefinition td = mmm.getUserType(names[0]);
			if (td!=null) {
				PropertyDefinition pd = td.getPropDef(names[1]);
				if (pd!=null && td.id!=0 && pd.id!=0) {
					rule.setPropertyKey(td.id,pd.id);
					rule.unit = pd;
				}
			}
			break;
		}
		default:
			break;
		}
		// The cache of current access rules is cleared after every assignment attempt, even when
		// no unit was found.
		acm.clearCurrentAccessRulesCache();
	}

	
	/*
	 *===============================================================================================
	 * AdminViewController -- get actions
	 *===============================================================================================
	 */
	/**
	 * Gets the useful actions in the list of users. This is the deletion of the selected users (unless the current user
	 * is among them), the copying of a user and the export and import of users to and from an xml file.
	 *
	 * @return the {@link IActivityProvider}
	 */
	public IActivityProvider getUserExplorerActions() {
		return new IActivityProvider() {
			@Override
			public MenuElementContainer getEntries(final ActivityContext context) {
				
				final MenuElementContainer bar = new MenuElementContainer();
				if (context==null) 
					return bar;
				
				// The delete entry is offered only when the current user is not among the
				// selection. This prevents the current user from deleting themselves.
				boolean doit = true;
				for (Object object : context.getElements()) {
					if (((UserFacade)object).user==acm.cum.currentUser) {
						doit = false;
						break; // for
					}				
				}
				if (doit) {
					Activity icon = new Activity(I18NKeys.deleteUser) {
						@Override
						public void run()  {
							List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
							if (selectedElements != null) {
								for (Object object : selectedElements)
									((UserFacade)object).delete();
							}
						}
					};
					icon.image = "delete";
					icon.context = context;
					bar.addElement(icon);
				}
				

				Activity icon = new Activity(I18NKeys.copyUser) {
					@Override
					public void run()  {
						UserFacade user = (UserFacade) context.primaryElement;
						if (user!=null) {
							copyUser(user);
						}
					}
				};
				icon.image = "copy_sm";
				icon.context = context;
				bar.addElement(icon);

				icon = new Activity(I18NKeys.exportUser) {
					@Override
					public void run()  {
						FileDialog dialog = FileDialog.getDefault();
						if (dialog ==null) return;

						List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
						if (selectedElements != null) {
							dialog.setFileName(env.policy.getFileName()+"_users_export.xml");
							try {
								String fName = dialog.open("xml",
										I18NKeys.privilegesFileType, true);
								if (fName!=null) {
									ImportedUser list = new ImportedUser();
									for (Object object : selectedElements) {
										User user = ((UserFacade)object).user;
										if (user!=null) {
											list.usersList.add(new ImportedUser(user));
										}
									}
									UserMemento.getDefault().save(list, new FileWriter(fName));
								}
							} catch (IOException e) {
								Logger.showError(this, I18NKeys.saveProblemUser, e);
							}

						}
					}
				};
				icon.image = "export-users";
				icon.context = context;
				bar.addElement(icon);

				icon = new Activity(I18NKeys.importUser) {
					@Override
					public void run()  {
						FileDialog dialog = FileDialog.getDefault();
						if (dialog ==null) return;

						dialog.setFileName(env.policy.getFileName()+"_users_export.xml");
						try {
							String fName = dialog.open("xml",
									I18NKeys.privilegesFileType, false);
							if (fName==null) return;

							ImportedUser list = UserMemento.getDefault().loadAndInstantiate(new FileReader(fName));
							// If the loader returns null, this is reported like an IO failure
							// through the same error dialog.
							if (list==null)
								throw new IOException("The user import file has a wrong format");

							UserFacade ref = (UserFacade) context.primaryElement;
							integrateUsers(list, ref);
							
						} catch (IOException e) {
							Logger.showError(this, I18NKeys.loadProblemUser, e);
						}
					}
				};
				icon.image = "import-users";
				icon.context = context;
				bar.addElement(icon);

				return bar;
			}
		};
	}
	
	/**
	 * Gets the useful actions in the list of roles. Unless a built-in role is selected, this is the deletion of the
	 * selected roles, the export and import of roles to and from an xml file and showing the privilege tree of a role.
	 *
	 * @param referenceTable the reference table only for identifying the target table viewer to call the {@link PrivilegeTreeDialog}
	 * @return the {@link IActivityProvider}
	 */
	public IActivityProvider getRoleExplorerActions(final TreeTable referenceTable) {
		return new IActivityProvider() {
			@Override
			public MenuElementContainer getEntries(final ActivityContext context) {
				
				final MenuElementContainer bar = new MenuElementContainer();
				if (context==null) 
					return bar;
				
				// When any built-in role is selected, no entries are offered at all, including
				// export, import and the rule tree.
				boolean doit = true;
				for (Object object : context.getElements()) {
					if (acm.isBuiltInRole(((RoleFacade)object).role)) {
						doit = false;
						break; // for
					}				
				}
				if (doit) {
					Activity icon = new Activity(I18NKeys.deleteRole) {
						@Override
						public void run()  {
							List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
							if (selectedElements != null) {
								for (Object object : selectedElements)
									((RoleFacade)object).delete();
							}
						}
					};
					icon.image = "delete";
					icon.context = context;
					bar.addElement(icon);
					

					icon = new Activity(I18NKeys.exportRole) {
						@Override
						public void run()  {
							FileDialog dialog = FileDialog.getDefault();
							if (dialog ==null) return;

							List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
							if (selectedElements != null) {
								dialog.setFileName(env.policy.getFileName()+"_roles_export.xml");
								try {
									String fName = dialog.open("xml",
											I18NKeys.privilegesFileType, true);
									if (fName!=null) {
										ImportedRole list = new ImportedRole();
										for (Object object : selectedElements) {
											Role role = ((RoleFacade)object).role;
											if (role!=null) {
												list.rolesList.add(new ImportedRole(role));
											}
										}
										RoleMemento.getDefault().save(list, new FileWriter(fName));
									}
								} catch (IOException e) {
									Logger.showError(this, I18NKeys.saveProblemRole, e);
								}

							}
						}
					};
					icon.image = "export-users";
					icon.context = context;
					bar.addElement(icon);

					icon = new Activity(I18NKeys.importRole) {
						@Override
						public void run()  {
							FileDialog dialog = FileDialog.getDefault();
							if (dialog ==null) return;

							dialog.setFileName(env.policy.getFileName()+"_roles_export.xml");
							try {
								String fName = dialog.open("xml",
										I18NKeys.privilegesFileType, false);
								if (fName==null) return;

								ImportedRole list = RoleMemento.getDefault().loadAndInstantiate(new FileReader(fName));
								// If the loader returns null, this is reported like an IO failure
								// through the same error dialog.
								if (list==null)
									throw new IOException("The role import file has a wrong format");

								RoleFacade ref = (RoleFacade) context.primaryElement;
								integrateRoles(list, ref);
								
							} catch (IOException e) {
								Logger.showError(this, I18NKeys.loadProblemRole, e);
							}
						}
					};
					icon.image = "import-users";
					icon.context = context;
					bar.addElement(icon);
					
					icon = new Activity(I18NKeys.showRuleTree) {
						@Override
						public void run()  {
							if (context.primaryElement instanceof RoleFacade) {
								WindowsManager windowsMgr = WindowsManager.getDefault();
								WindowKey key = PrivilegeTreeDialog.getWindowKey((RoleFacade)context.primaryElement);
								// An already open privilege tree window for the same role is
								// reused, so a second dialog is not opened.
								PrivilegeTreeDialog window = (PrivilegeTreeDialog) getWindow(key, PrivilegeTreeDialog.class);
								if (window == null) {
									window = new PrivilegeTreeDialog(env, referenceTable);
								}
								try {
									window.setElement((RoleFacade)context.primaryElement);
									windowsMgr.openDialog(window);									
								} catch (CompositeProblemException e) {
									Logger.logError(e);
								}
							}
						}
						/**
						 * Gets the privilege tree windows for showing the affected privileges.
						 *
						 * @param key the {@link WindowKey}
						 * @param clazz the class {@link PrivilegeTreeDialog}
						 * @return the corresponding {@link PrivilegeTreeDialog}
						 */
						private WorkbenchWindow getWindow(WindowKey key, Class<?> clazz) {
							WindowsManager windowsMgr = WindowsManager.getDefault();
							WorkbenchWindow window = null;
							for (WorkbenchWindow candidate : windowsMgr.getWindowsInSequence()) {
								if (candidate instanceof PrivilegeTreeDialog && key.equals(candidate.getKey())) {
									window = candidate;
									break;
								}
							}
							return window;
						}
					};
					icon.image = "reverse_permissions";
					icon.context = context;
					bar.addElement(icon);
				}
				return bar;
			}

		};
	}
	
	/**
	 * Gets the useful actions in the list of groups. This can be the deletion of roles or selected groups or the saving of these groups
	 * in a xml file for loading into an other policy or the loading of groups from this file.
	 *
	 * @return the {@link IActivityProvider}
	 */
	public IActivityProvider getGroupExplorerActions() {
		return new IActivityProvider() {
			@Override
			public MenuElementContainer getEntries(final ActivityContext context) {
				MenuElementContainer menu = new MenuElementContainer();
				if (context==null) 
					return menu;
				
				// When any built-in group is selected, no entries are offered at all.
				boolean doit = true;
				for (Object object : context.getElements()) {
					if (acm.isBuiltInGroup(((GroupFacade)object).group)) {
						doit = false;
						break; // for
					}				
				}
				if (doit) {
					Activity icon = new Activity(I18NKeys.deleteGroup) {
						@Override
						public void run()  {
							List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
							if (selectedElements!=null) {
								for (Object object : selectedElements) {
									((GroupFacade)object).delete();
								}
							}
						}
					};
					icon.image = "delete";
					icon.context = context;
					menu.addElement(icon);
					
					icon = new Activity(I18NKeys.exportGroup) {
						@Override
						public void run()  {
							FileDialog dialog = FileDialog.getDefault();
							if (dialog ==null) return;

							List<Object> selectedElements = this.context!=null ? this.context.getElements() : null;
							if (selectedElements != null) {
								dialog.setFileName(env.policy.getFileName()+"_privileges_export.xml");
								try {
									String fName = dialog.open("xml",
											I18NKeys.privilegesFileType, true);
									if (fName!=null) {
										ImportedAccessGroup list = new ImportedAccessGroup();
										for (Object object : selectedElements) {
											AccessGroup group = ((GroupFacade)object).group;
											if (group!=null) {
												list.groupList.add(new ImportedAccessGroup(group));
											}
										}
										AccessGroupMemento.getDefault().save(list, new FileWriter(fName));

									}
								} catch (IOException e) {
									Logger.showError(this, I18NKeys.saveProblemGroup, e);
								}
							
							}
						}
					};
					icon.image = "export-users";
					icon.context = context;
					menu.addElement(icon);
					
					icon = new Activity(I18NKeys.importGroup) {
						@Override
						public void run()  {
							FileDialog dialog = FileDialog.getDefault();
							if (dialog ==null) return;

							dialog.setFileName(env.policy.getFileName()+"_privileges_export.xml");
							try {
								String fName = dialog.open("xml",
										I18NKeys.privilegesFileType, false);
								if (fName==null) return;

								ImportedAccessGroup list = AccessGroupMemento.getDefault().loadAndInstantiate(new FileReader(fName));
								// If the loader returns null, this is reported like an IO failure
								// through the same error dialog.
								if (list==null)
									throw new IOException("The access group import file has a wrong format");

								GroupFacade ref = (GroupFacade) context.primaryElement;
								integrateGroups(list, ref);
								
							} catch (IOException e) {
								Logger.showError(this, I18NKeys.loadProblemGroup, e);
							}
						}
					};
					icon.image = "import-users";
					icon.context = context;
					menu.addElement(icon);
				}
				return menu;
			}
		};
	}
	
	/**
	 * Registers the listeners for loading, modifying and committing the access control data, for the start of the
	 * current user manager, for read-only sessions and for language changes.
	 */
	private void hookListeners() {
		
		// refresh the facades after the access control data has been loaded
		Notifier.addListener(new Listener(this, AccessControlLoader.ACC_LOADED) {
			@Override
			public void handleEvent(Notifier.Notification notification) {
				refresh();
				// The online user check handler is registered only for sessions that handle
				// multiple users. It is enabled only for the admin role.
				if (cum != null && cum.isHandlingMultipleUsers()) {
					CommandHandler handler = new OpenCheckOnlineUserDialogHandler(this,env);
					handler.setEnabled(cum.isAdminRole());
					CommandDistributor.addHandler(handler);
				}
			}
		});

		Notifier.addListener(new Listener(this, acm.RULES_UPDATED, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				for (GroupFacade facade : groups.getElementsWithoutNew()) {
					if (facade.group!=null) {
						// assign all rules
						facade.unitConnector.setElements(facade.group.rules);
					}
				}
				Notifier.notify(AdminViewController.RULE_DATA_CHANGED);
			}
		});
		
		Notifier.addListener(new Listener(this, acm.MODIFIED, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				refresh();
			}
		});
		
		Notifier.addListener(new Listener(this, acm.COMMIT_DIRTY_ELEMENTS, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				// This writes the facades back into the store when the access control manager asks
				// for dirty elements to be committed.
				update();
			}
		});

		Notifier.addListener(new Listener(this, IAccessControlEvents.CURRENTUSERMGR_STARTED, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				String adaptedUserId = (String)event.data;
				// An empty user id clears the user representation in the application.
				Application.getDefault().setUserRepresentation(!"".equals(adaptedUserId)
						? new I18NMessage(I18NKeys.userRepresentation, acm.getUserRepresentation(adaptedUserId)) 
								: null);
			}
		});

		Notifier.addListener(new Listener(this, SessionManager.READONLY_SESSION, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				Application.getDefault().setAdditionalInfo(I18NKeys.readOnlySession);
			}
		});

		// re-localize the names of the built-in groups and roles
		Notifier.addListener(new Listener(this,I18NMessages.LANGUAGE_CHANGED) {
			@Override
			public void handleEvent(Notifier.Notification notification) {
				for (GroupFacade group : groups.getElementsWithoutNew()) {
					if (group.isBuiltInGroup()) {
						// Every built-in group receives the same localized name.
						group.name = I18NMessages.getMessage(de.evbenia.admin.I18NKeys.protectedGroup);
						Notifier.notify(GROUP_DATA_CHANGED);
					}
				}
				for (RoleFacade role : roles.getElementsWithoutNew()) {
					if (role.isBuiltInRole()) {
						// The admin and import roles get their own names. Other built-in roles
						// keep their current names.
						if (role.role == acm.getAdminRole()) {
							role.name = I18NMessages.getMessage(de.evbenia.admin.I18NKeys.adminRole);
						} else if (role.role == acm.getImportRole()) {
							role.name = I18NMessages.getMessage(de.evbenia.admin.I18NKeys.importRole);
						}
						Notifier.notify(ROLE_DATA_CHANGED);
					}
				}
			}
		});

	}

}
