package de.evbenia.admin;

import de.evbenia.core.logging.II18nMsg;

/**
 * Keys to resource entries of the access control which are used in the translation process.
 */
public enum I18NKeys implements II18nMsg {

	// ------------------------------------------------------------------------
	// Built-in roles and groups
	// ------------------------------------------------------------------------
	/** Shown name of the built-in role "Administrator". */
	adminRole("AccessControl.adminRole.Text"),
	/** Shown name of the built-in role "Import Manager". */
	importRole("AccessControl.importRole.Text"),
	/** Shown name of the built-in group "PROTECTED". */
	protectedGroup("AccessControl.protectedGroup.Text"),

	// ------------------------------------------------------------------------
	// Privilege levels of an access rule (1 to 4)
	// ------------------------------------------------------------------------
	ruleNoRead("AccessRule.noRead.Text"),
	/**
	 * Level 2. AccessRule.getPrivilegeMsg maps level 1 to ruleNoRead above and levels 2 to 4 to
	 * these three keys in turn.
	 */
	ruleReadOnly("AccessRule.readOnly.Text"),
	ruleReadWrite("AccessRule.readWrite.Text"),
	ruleDelete("AccessRule.delete.Text"),

	// ------------------------------------------------------------------------
	// Login, sessions, saving and the privileges summary
	// ------------------------------------------------------------------------
	/** Login refused: no user has the id {0}. */
	unknownUser("CurrentUserManager.unknownUser.Text"),
	/** Login refused: the password is not the user's. */
	wrongPassword("CurrentUserManager.wrongPassword.Text"),
	/** A lock of another administrator: {0} the administrator, {1} since when. */
	adminLock("SessionManager.adminLock.Text"),
	/** The access data could not be written. */
	saveAccessProblem("AccessControlLoader.saveProblem.Text"),
	/** Heading of the users in the privileges summary. */
	printUsers("AccessControlManager.printUsers.Text"),
	/** Heading of the roles in the privileges summary. */
	printRoles("AccessControlManager.printRoles.Text"),
	/** Heading of the access groups in the privileges summary. */
	printGroups("AccessControlManager.printGroups.Text"),
	/** The users of a role in the privileges summary: {0} their ids. */
	printRoleUsers("AccessControlManager.printRoleUsers.Text"),
	/** The groups of a role in the privileges summary: {0} their names. */
	printRoleGroups("AccessControlManager.printRoleGroups.Text");

	/**
	 * The resource key is kept apart from Enum.name(): for adminRole, name() gives "adminRole"
	 * while this field gives "AccessControl.adminRole.Text".
	 */
	private I18NKeys(String name) {
		this.name = name;
	}

	/** The resource key, the same value that getKey returns. */
	public final String name;

	/**
	 * The lookup goes by the resource key, so renaming a constant leaves its translation
	 * unchanged, while changing the string does not.
	 */
	@Override
	public String getKey() {
		return name;
	}
}
