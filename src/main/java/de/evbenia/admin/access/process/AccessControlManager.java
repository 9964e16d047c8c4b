package de.evbenia.admin.access.process;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.AccessControlDataStore;
import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.core.explorer.IViewExplorerEvents;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.undo.UndoManager;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.tableview.entities.IViewDescription;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the access control data of the policy and answers what the current role may do. Knows the built-ins:
 * the built-in user, the roles "Administrator" and "Import Manager" and the group "PROTECTED" whose rules name
 * the units nobody may read.
 */
public class AccessControlManager implements IApplicationComponent {

	/** stored name of the built-in administrator role */
	public static final String ADMIN_ROLE = "Administrator";
	/** stored name of the built-in import role */
	public static final String IMPORT_ROLE = "Import Manager";
	/** stored name of the built-in no-read group */
	public static final String PROTECTED_GROUP = "PROTECTED";
	/** id of the built-in user */
	public static final String BUILTIN_USER = "admin";

	/** the rules of the groups were replaced in the store */
	public final EventType RULES_UPDATED = new EventType("RULES_UPDATED");
	/** the store was saved */
	public final EventType MODIFIED = new EventType("MODIFIED");
	/** asks the editors to write their changes into the store before it is saved */
	public final EventType COMMIT_DIRTY_ELEMENTS = new EventType("COMMIT_DIRTY_ELEMENTS");

	/** the current user manager */
	public CurrentUserManager cum;

	/**
	 * setStore also refreshes noReads; changing the no-read group's rules in place needs
	 * updateNoReads before they count.
	 */
	private AccessControlDataStore store = new AccessControlDataStore();

	private UndoManager undoManager;

	/** the rules of the no-read group as of the last {@link #updateNoReads()} */
	private List<AccessRule> noReads = new ArrayList<>();

	/** the level of the current role per unit */
	private final Map<Object, Integer> currentLevels = new HashMap<>();

	@Override
	public String getId() {
		return getClass().getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 10;
	}

	@Override
	public void initialize(Environment env) {
		// Found by simple class name, which is the id that getId of each component returns.
		cum = (CurrentUserManager) env.getComponent(CurrentUserManager.class.getSimpleName());
		// a view is shown only if the current role may read it
		Notifier.addListener(new Listener(this, IViewExplorerEvents.ABOUT_TO_SHOW_VIEW) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				// Level 1 is no read; a view without any rule has default level 1, so it stays
				// hidden until a group grants more.
				if (event.data instanceof IViewDescription && getCurrentLevel(event.data) <= 1)
					event.doit = false;
			}
		});
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
		Notifier.removeListener(this);
	}

	/**
	 * Sets the undo manager that records the changes of the access control data.
	 */
	public void setUndoManager(UndoManager mgr) {
		undoManager = mgr;
	}

	/**
	 * The undo manager recording the changes, or null.
	 */
	public UndoManager getUndoManager() {
		return undoManager;
	}

	public AccessControlDataStore getStore() {
		return store;
	}

	/**
	 * Replaces the store, e.g. after loading, and updates what depends on it.
	 */
	public void setStore(AccessControlDataStore store) {
		this.store = store;
		updateNoReads();
	}

	/**
	 * A store with only the built-ins: the built-in user with the administrator role, the roles
	 * "Administrator" and "Import Manager" and the group "PROTECTED".
	 */
	public AccessControlDataStore createBuiltIns() {
		AccessControlDataStore builtIns = new AccessControlDataStore();
		User user = new User();
		user.netId = BUILTIN_USER;
		user.name = "";
		user.firstName = "";
		user.businessUnit = "";
		user.adminNotice = "";
		// The built-in user has empty rather than null names, so getUserRepresentation shows the
		// id alone.
		user.activeSince = System.currentTimeMillis();
		Role admin = new Role();
		admin.name = ADMIN_ROLE;
		Role importRole = new Role();
		importRole.name = IMPORT_ROLE;
		AccessGroup group = new AccessGroup();
		group.name = PROTECTED_GROUP;
		user.roles.add(admin);
		admin.users.add(user);
		// Added first, since login in mode 0 takes the first user of the store.
		builtIns.getUsers().add(user);
		builtIns.getRoles().add(admin);
		builtIns.getRoles().add(importRole);
		builtIns.getGroups().add(group);
		// isBuiltInGroup compares with this field by identity, so a rename keeps the group
		// built-in.
		builtIns.noReadGroup = group;
		return builtIns;
	}

	/**
	 * The groups shown to the administrator: all groups of the store.
	 */
	public List<AccessGroup> getVisibleGroups() {
		return new ArrayList<>(store.getGroups());
	}

	/**
	 * Adapts the assignment of personal views after the groups changed. Personal views are no part of this
	 * policy's access data, so there is nothing to adapt.
	 */
	public void adaptPersonalViewAssignment() {
	}

	public boolean isBuiltInGroup(AccessGroup group) {
		return group != null && group == store.noReadGroup;
	}

	public boolean isBuiltInRole(Role role) {
		// The admin and import roles are found by name each time, so a role renamed away from
		// "Administrator" stops being built-in.
		return role != null && (role == getAdminRole() || role == getImportRole());
	}

	/**
	 * The level a unit has without any group granting more: the privilege of the no-read group's rule for it;
	 * without such a rule 1 (no read) for a view, which needs a rule to be seen, and 2 (read only) else.
	 */
	public int getDefaultLevel(Object unit) {
		// The first matching rule of the no-read group wins.
		for (AccessRule rule : noReads)
			if (rule.matchUnit(unit))
				return rule.privilege;
		// E.g. a view without a rule gives 1 and is hidden; a type without one gives 2 and can be
		// read.
		return unit instanceof IViewDescription ? 1 : 2;
	}

	/**
	 * The level of the current role for a unit: the highest of the default level and the privileges of the
	 * rules of the role's groups.
	 */
	private synchronized int getCurrentLevel(Object unit) {
		// Cached per unit object by its equals and hashCode, so an Integer key and the definition
		// of the same unit are cached apart.
		Integer level = currentLevels.get(unit);
		if (level == null) {
			int value = getDefaultLevel(unit);
			Role role = cum != null ? cum.currentRole : null;
			if (role != null)
				for (AccessGroup group : role.groups)
					for (AccessRule rule : group.rules)
						if (rule.matchUnit(unit))
							value = Math.max(value, rule.privilege);
			level = value;
			currentLevels.put(unit, level);
		}
		return level;
	}

	/**
	 * Forgets the levels of the current role, so that they are computed anew from the rules.
	 */
	public synchronized void clearCurrentAccessRulesCache() {
		// Called by updateNoReads, login and setCurrentRole; any other change of rules or role
		// needs this too, or old levels stay.
		currentLevels.clear();
	}

	/**
	 * The user as shown: "first last (id)"; the id alone for an unknown user.
	 */
	public String getUserRepresentation(String userId) {
		User user = getUser(userId);
		if (user == null)
			return userId;
		// E.g. first name "Ada" and name null give "Ada (id)"; with both names empty or null the
		// id alone.
		String names = ((user.firstName != null ? user.firstName : "") + " " + (user.name != null ? user.name : "")).trim();
		return names.isEmpty() ? userId : names + " (" + userId + ")";
	}

	/**
	 * The user of the store with that id, or null.
	 */
	public User getUser(String userId) {
		for (User user : store.getUsers())
			if (user.netId != null && user.netId.equals(userId))
				return user;
		return null;
	}

	public Role getAdminRole() {
		return getRole(ADMIN_ROLE);
	}

	public Role getImportRole() {
		return getRole(IMPORT_ROLE);
	}

	private Role getRole(String name) {
		for (Role role : store.getRoles())
			if (name.equals(role.name))
				return role;
		return null;
	}

	/**
	 * Takes over the rules of the no-read group as they are in the store now.
	 */
	public void updateNoReads() {
		// A copy: later edits to the group's rules take effect only at the next call.
		noReads = store.noReadGroup != null ? new ArrayList<>(store.noReadGroup.rules) : new ArrayList<>();
		clearCurrentAccessRulesCache();
	}

	/**
	 * Prints every user with its roles, every role with its users and groups and every group with its rules.
	 */
	public void printAllPrivileges(PrintStream out) {
		out.println(I18NMessages.getMessage(I18NKeys.printUsers));
		for (User user : store.getUsers()) {
			List<String> roles = new ArrayList<>();
			for (Role role : user.roles)
				roles.add(getRoleName(role));
			out.println("\t" + getUserRepresentation(user.netId) + ": " + String.join(", ", roles));
		}
		out.println();
		out.println(I18NMessages.getMessage(I18NKeys.printRoles));
		for (Role role : store.getRoles()) {
			List<String> users = new ArrayList<>();
			for (User user : role.users)
				users.add(user.netId);
			List<String> groups = new ArrayList<>();
			for (AccessGroup group : role.groups)
				groups.add(getGroupName(group));
			out.println("\t" + getRoleName(role));
			out.println("\t\t" + I18NMessages.getMessage(new I18NMessage(I18NKeys.printRoleUsers, String.join(", ", users))));
			out.println("\t\t" + I18NMessages.getMessage(new I18NMessage(I18NKeys.printRoleGroups, String.join(", ", groups))));
		}
		out.println();
		out.println(I18NMessages.getMessage(I18NKeys.printGroups));
		for (AccessGroup group : store.getGroups()) {
			out.println("\t" + getGroupName(group));
			for (AccessRule rule : group.rules) {
				String unit = rule.unit != null ? rule.getUnitName() : "(n/a) " + rule.key;
				out.println("\t\t" + unit + ": " + I18NMessages.getMessage(rule.getPrivilegeMsg()));
			}
		}
	}

	private String getRoleName(Role role) {
		if (role == getAdminRole())
			return I18NMessages.getMessage(I18NKeys.adminRole);
		if (role == getImportRole())
			return I18NMessages.getMessage(I18NKeys.importRole);
		return role.name;
	}

	private String getGroupName(AccessGroup group) {
		return isBuiltInGroup(group) ? I18NMessages.getMessage(I18NKeys.protectedGroup) : group.name;
	}
}
