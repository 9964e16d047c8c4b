package de.evbenia.admin.ui;

import de.evbenia.core.logging.II18nMsg;

/**
 * Collection of keys to resources entries which are used in the translation
 * process.
 */
public enum I18NKeys implements II18nMsg {

	// ------------------------------------------------------------------------
	// General Strings
	// ------------------------------------------------------------------------
	/** Title of the main window. */
	adminWindowTitle("AdminWorkbenchWindow.title.Title"),
	/** Window header indicating if new entities can be created. */
	adminLockMsg("AdminWorkbenchWindow.adminLock.Msg"),
	
	/** General label for user elements in various user interfaces. */
	userRepresentation("AdminViewController.userRepresentation.Text"),

	// ------------------------------------------------------------------------
	// Administration of EVBENIA users
	// ------------------------------------------------------------------------
	// Explorer section
	/** Explorer label for "new user" function. */
	newUser("AdminViewController.newUser.Text"),
	/** Tooltip for "delete user" button. */
	deleteUser("AdminViewController.deleteUser.Tooltip"),
	/** Tooltip for "copy user" button. */
	copyUser("AdminViewController.copyUser.Tooltip"),
	/** Tooltip for "export user" button. */
	exportUser("AdminViewController.exportUser.Tooltip"),
	/** Tooltip for "import user" button. */
	importUser("AdminViewController.importUser.Tooltip"),
		
	// ------------------------------------------------------------------------
	// Administration of EVBENIA roles
	// ------------------------------------------------------------------------
	// Explorer section
	/** Explorer label for "new role" function. */
	newRole("AdminViewController.newRole.Text"),
	/** Name for default element that is created when a new role is defined. */
	defaultRoleName("AdminViewController.defaultRoleName.Text"),
	/** Tooltip for "delete role" button. */
	deleteRole("AdminViewController.deleteRole.Tooltip"),
	/** Tooltip for "export role" button. */
	exportRole("AdminViewController.exportRole.Tooltip"),
	/** Tooltip for "import role" button. */
	importRole("AdminViewController.importRole.Tooltip"),

	// ------------------------------------------------------------------------
	// Administration of EVBENIA access groups
	// ------------------------------------------------------------------------
	// Explorer section
	/** Explorer label for "new group" function. */
	newGroup("AdminViewController.newGroup.Text"),
	/** Name for default element that is created when a new group is defined. */
	defaultGroupName("AdminViewController.defaultGroupName.Text"),
	/** Tooltip for "delete group" button. */
	deleteGroup("AdminViewController.deleteGroup.Tooltip"),
	/** Tooltip for "export access group" button. */
	exportGroup("AdminViewController.exportGroup.Tooltip"),
	/** Tooltip for "import access group" button. */
	importGroup("AdminViewController.importGroup.Tooltip"),

	// ------------------------------------------------------------------------
	// Import and Export
	// ------------------------------------------------------------------------
	privilegesFileType("AdminViewController.privileges.FileDesc"),
	/**
	 * Each key has the form "Owner.element.Kind". The first part names the dialog or view that
	 * shows the text, and the last part says whether it is a title, label, tooltip, message or
	 * column heading.
	 */
	userAdminSummaryFileType("AdminViewController.userAdminSummary.FileDesc"),

	/**
	 * Messages shown when loading or saving a user, role or group fails, one key per entity and
	 * direction. The user admin summary has only a save message.
	 */
	loadProblemUser("AdminViewController.loadProblemUser.Msg"),
	saveProblemUser("AdminViewController.saveProblemUser.Msg"),
	loadProblemRole("AdminViewController.loadProblemRole.Msg"),
	saveProblemRole("AdminViewController.saveProblemRole.Msg"),
	loadProblemGroup("AdminViewController.loadProblemGroup.Msg"),
	saveProblemGroup("AdminViewController.saveProblemGroup.Msg"),
	saveProblemUserAdmin("AdminViewController.saveProblemUserAdmin.Msg"),

	// ------------------------------------------------------------------------
	// Other elements
	// ------------------------------------------------------------------------
	readOnlySession("AdminViewController.readOnly.Text"),

	// ------------------------------------------------------------------------
	// Access group editor
	// ------------------------------------------------------------------------
	// Header elements
	groupExplorerTitle("GroupFacade.groupExplorer.Title"),
	/**
	 * The group editor entries share the "GroupFacade" prefix, so their resource entries sit
	 * together in the bundle.
	 */
	groupHeadline("GroupFacade.headline.Label"),
	groupName("GroupFacade.groupName.Label"),
	groupBuiltInLabel("GroupFacade.builtInLabel.Label"),
	removeRoleFromGroup("GroupFacade.removeRole.Tooltip"),
	removePrivilege("GroupFacade.removePrivilege.Tooltip"),
	showRuleTree("GroupFacade.showRuleTree.Tooltip"),
	roleName("GroupFacade.roleName.ColumnHeading"),
	/**
	 * Two separate keys, so the text for a dependent rule and the text for a protected rule can be
	 * translated independently.
	 */
	noNeedForDependentRule("GroupFacade.noNeedForDependentRule.Msg"),
	noNeedForProtectedRule("GroupFacade.noNeedForProtectedRule.Msg"),
	// lower section
	protectedUnitHeading("AccessRuleConnector.protectedUnit.ColumnHeading"),
	/**
	 * These headings use the "AccessRuleConnector" prefix rather than "GroupFacade", even though
	 * they sit in the group editor section.
	 */
	privilegeHeading("AccessRuleConnector.privilege.ColumnHeading"),
	
	
	// ------------------------------------------------------------------------
	// Role editor
	// ------------------------------------------------------------------------
	// Header elements 
	roleExplorerTitle("RoleFacade.roleExplorer.Title"),
	/**
	 * The role editor keys carry an extra "role" in the element part. That keeps them apart from
	 * the group and user keys with similar names.
	 */
	roleHeadline("RoleFacade.roleHeadline.Label"),
	roleNameLabel("RoleFacade.roleNameLabel.Label"),
	roleBuiltInLabel("RoleFacade.roleBuiltInLabel.Label"),
	// Upper section
	roleUserTableFindTitle("RoleFacade.roleUserTableFindTitle.Text"),
	// Lower section
	roleGroupTableHeading("RoleFacade.accessGroupHeading.ColumnHeading"),
	/**
	 * The constant names removeUser and removeGroup do not say which editor they belong to. Their
	 * keys place them in the role editor.
	 */
	removeUser("RoleFacade.removeUser.Tooltip"),
	removeGroup("RoleFacade.removeGroup.Tooltip"),

	// ------------------------------------------------------------------------
	// User editor
	// ------------------------------------------------------------------------
	userExplorerTitle("UserFacade.userExplorer.Title"),
	// Header elements 
	userHeadline("UserFacade.userHeadline.Label"),
	// Upper section
	removeRoleFromUser("UserFacade.removeRole.Tooltip"),
	/**
	 * User editor keys all start with "UserFacade". Labels end in ".Label" and table headings end
	 * in ".ColumnHeading".
	 */
	rolesHeading("UserFacade.rolesHeading.ColumnHeading"),
	newID("UserFacade.newID.Label"),
	userIdLabel("UserFacade.userIdLabel.Label"),
	lastNameLabel("UserFacade.lastNameLabel.Label"),
	firstNameLabel("UserFacade.firstNameLabel.Label"),
	businessUnitLabel("UserFacade.businessUnitLabel.Label"),
	adminNoticesLabel("UserFacade.adminNoticesLabel.Label"),
	activeSinceLabel("UserFacade.activeSinceLabel.Label"),
	newPWLabel("UserFacade.newPWLabel.Label"),
	noPersonalLabel("UserFacade.noPersonalLabel.Label"),
	// Column headings of user table
	userColumnId("UserFacade.userColumnId.ColumnHeading"),
	/**
	 * Column headings of the user table, in the same order as the table columns are listed here.
	 */
	userColumnLastName("UserFacade.userColumnLastName.ColumnHeading"),
	userColumnFirstName("UserFacade.userColumnFirstName.ColumnHeading"),
	userColumnDepartment("UserFacade.userColumnDepartment.ColumnHeading"),
	// ------------------------------------------------------------------------
	// Double Login
	// ------------------------------------------------------------------------
	doubleLoginMsg("DoubleLoginDialog.msg.Text"),
	/**
	 * Button texts for the double login dialog, one to confirm and one to deny.
	 */
	doubleLoginConfirm("DoubleLoginDialog.confirm.Button"),
	doubleLoginDeny("DoubleLoginDialog.deny.Button"),

	// ------------------------------------------------------------------------
	// Message of the day
	// ------------------------------------------------------------------------
	motdTitle("MessageOfTheDay.title.Title"),
	// Message of the day attributes
	motdHeadlineLabel("MessageOfTheDay.heading.Label"),
	/**
	 * Both motdTitle and this constant use the "MessageOfTheDay.title" element. Only the trailing
	 * kind, ".Title" or ".Label", keeps the two keys apart.
	 */
	motdTitleLabel("MessageOfTheDay.title.Label"),
	motdTextLabel("MessageOfTheDay.text.Label"),
	motdValidityLabel("MessageOfTheDay.validity.Label"),
	motdFromLabel("MessageOfTheDay.fromDate.Label"),
	motdToLabel("MessageOfTheDay.toDate.Label"),
	motdSave("MessageOfTheDay.save.Button"),
	// Buttons to control the message of the day list
	newMessage("MessageOfTheDay.newMessage.Tooltip"),
	/**
	 * Tooltips for the buttons that control the message of the day list.
	 */
	copyMessage("MessageOfTheDay.copyMessage.Tooltip"),
	deleteMessage("MessageOfTheDay.deleteMessage.Tooltip"),
	// sections of the list of messages of the day
	globalSection("MessageOfTheDay.globalSection.Title"),
	repositorySection("MessageOfTheDay.repositorySection.Title"),

	/**
	 * Messages and default values for message of the day operations.
	 */
	noLocation("MessageOfTheDay.noLocation.Msg"),
	motdCannotSave("MessageOfTheDay.cannotSave.Msg"),
	motdCannotDelete("MessageOfTheDay.cannotDelete.Msg"),
	defaultMessageName("MessageOfTheDay.defaultMessageName.Text"),

	// ------------------------------------------------------------------------
	// Active session dialog
	// ------------------------------------------------------------------------
	checkUserTitle("CheckOnlineUsersDialog.title.Title"),
	/**
	 * The constant named close is an enum constant and has nothing to do with any stream or
	 * resource close method.
	 */
	activeSessions("CheckOnlineUsersDialog.activeSessions.ColumnHeading"),
	sessionLocks("CheckOnlineUsersDialog.sessionLocks.ColumnHeading"),
	noLock("CheckOnlineUsersDialog.noLock.Text"), // no table lock for session
	noUser("CheckOnlineUsersDialog.noUser.Text"),
	onlineSince("CheckOnlineUsersDialog.onlineSince.Text"),
	deleteLock("CheckOnlineUsersDialog.deleteLock.Button"),
	deleteSession("CheckOnlineUsersDialog.deleteSession.Button"),
	close("CheckOnlineUsersDialog.close.Button"),
	problemDeletingUserTag("CheckOnlineUsersDialog.problemDeletingUserTag.Msg"),
	
	// ------------------------------------------------------------------------
	// Login dialog
	// ------------------------------------------------------------------------
	waitingTask("CredentialsDialog.task.Task"),
	/**
	 * The names userId and password refer only to the labels of the login dialog. The constants
	 * hold no user data.
	 */
	userId("CredentialsDialog.userId.Label"),
	password("CredentialsDialog.password.Label"),
	changePW("CredentialsDialog.changePW.HyperlinkLabel"),
	guestLogin("CredentialsDialog.guestLogin.Button"),
	loginFor("CredentialsDialog.loginFor.Title"),
	errLabelFillID("CredentialsDialog.errLabelFillID.Msg"),
	errLabelError("CredentialsDialog.errLabelError.Msg"),

	// ------------------------------------------------------------------------
	// Change credentials dialog
	// ------------------------------------------------------------------------
	changeCredentialsDialogTitle("ChangeCredentialsDialog.title.Title"),
	/**
	 * newPW here and newPWLabel in the user editor are separate keys under different prefixes, so
	 * each can be worded on its own.
	 */
	newPW("ChangeCredentialsDialog.newPW.Label"),
	verifyPW("ChangeCredentialsDialog.verifyPW.Label"),
	showPW("ChangeCredentialsDialog.showPW.Label"),
	pwDontMatch("ChangeCredentialsDialog.pwDontMatch.Msg"),
	
	// ------------------------------------------------------------------------
	// Dialog for access rules involving a unit
	// ------------------------------------------------------------------------
	rulesForElementTitle("RulesForElementDialog.title.Title"),
	/**
	 * Text used in the table cells of the dialog that lists the access rules for an element.
	 */
	rulesForElementCellTxt("RulesForElementDialog.cellText.Text"),
	
	// ------------------------------------------------------------------------
	// Dialog for commit history
	// ------------------------------------------------------------------------
	historyDialogTitle("AdminHistoryDialog.title.Title"),
	
	// ------------------------------------------------------------------------
	// Dialog for privilege tree
	// ------------------------------------------------------------------------
	privilegeTreeTitle("PrivilegeTreeDialog.privilegeTree.Title"),
	/**
	 * Column headings and cell texts for the privilege tree dialog.
	 */
	privilegeUnitHeading("PrivilegeTreeDialog.privilegeUnit.ColumnHeading"),	
	privilegeTreeLevelHeading("PrivilegeTreeDialog.privilegeTreeLevel.ColumnHeading"),
	privilegeInGroupForMM("PrivilegeTreeDialog.groupMM.Text"),
	privilegeInGroupForView("PrivilegeTreeDialog.groupView.Text"),
	
	// ------------------------------------------------------------------------
	// Dialog for occurrence of a rule
	// ------------------------------------------------------------------------
	ruleOccurrenceTitle("RuleOccurrenceDialog.title.Title"),	
	/**
	 * Labels and headings of the rule occurrence dialog. The last constant ends the enum with a
	 * semicolon, so any new constant has to go before it.
	 */
	refTypeLabel("RuleOccurrenceDialog.refType.Label"),
	pathLabel("RuleOccurrenceDialog.path.Label"),
	viewNameHeading("RuleOccurrenceDialog.viewName.ColumnHeading"),
	ruleHeading("RuleOccurrenceDialog.rule.ColumnHeading"),
	lineRule("RuleOccurrenceDialog.lineRule.Label"),
	columnRule("RuleOccurrenceDialog.columnRule.Label"),
	varRule("RuleOccurrenceDialog.varRule.Label");

	
	/**
	 * Each constant is built with its resource key, so the key is fixed for the life of the
	 * program and every constant has exactly one. Two constants may share a key; the enum does not
	 * check that keys are unique.
	 */
	private I18NKeys(String name) {
		this.name = name;
	}

	/**
	 * Public and final, so callers can read the resource key directly. It holds the same value
	 * that getKey returns.
	 */
	public final String name;	
	
	/**
	 * Lookups go through the II18nMsg interface, so the translation code needs only getKey and
	 * never the enum type. Renaming a constant leaves its lookup intact; changing the string
	 * breaks it unless the resource files change too.
	 */
	@Override
	public String getKey() {
		return name;
	}
}
