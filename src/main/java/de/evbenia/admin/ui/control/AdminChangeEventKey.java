/*
 * Enumerates the kinds of administration changes to users, roles and groups, plus privilegeChanged
 * for rule privilege levels, each paired with its message key for translation. Each constant's key
 * follows the pattern AdminChangeEventKey.<constant>.Text and is returned through getKey from
 * II18nMsg. GroupFacade passes these keys to the controller's groupChanged and roleChanged calls
 * when names, rules and role links change.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.core.logging.II18nMsg;

/**
 * The {@link IChangeEventKey Administration} framework differentiates 
 * between  user related events, role events, and group events.
 * 
 *
 */
public enum AdminChangeEventKey implements II18nMsg {
	userCreated		("AdminChangeEventKey.userCreated.Text"),
	userDeleted		("AdminChangeEventKey.userDeleted.Text"),
	userMoved		("AdminChangeEventKey.userMoved.Text"),
	
	userIdChanged	("AdminChangeEventKey.userIdChanged.Text"),
	userNameChanged	("AdminChangeEventKey.userNameChanged.Text"),
	userFirstNameChanged ("AdminChangeEventKey.userFirstNameChanged.Text"),
	userBusinessUnitChanged ("AdminChangeEventKey.userBusinessUnitChanged.Text"),
	userAdminNoticeChanged ("AdminChangeEventKey.userAdminNoticeChanged.Text"),
	userPasswordChanged ("AdminChangeEventKey.userPasswordChanged.Text"),
	userNoPersonalViewsChanged ("AdminChangeEventKey.userNoPersonalViewsChanged.Text"),
	userRoleAdded	("AdminChangeEventKey.userRoleAdded.Text"),
	userRoleRemoved	("AdminChangeEventKey.userRoleRemoved.Text"),
	userRoleMoved	("AdminChangeEventKey.userRoleMoved.Text"),
	userImported	("AdminChangeEventKey.userImported.Text"),
	
	roleCreated		("AdminChangeEventKey.roleCreated.Text"),
	roleDeleted		("AdminChangeEventKey.roleDeleted.Text"),
	roleMoved		("AdminChangeEventKey.roleMoved.Text"),
	
	roleNameChanged		("AdminChangeEventKey.roleNameChanged.Text"),
	roleGroupAdded		("AdminChangeEventKey.roleGroupAdded.Text"),
	roleGroupRemoved	("AdminChangeEventKey.roleGroupRemoved.Text"),
	roleGroupMoved		("AdminChangeEventKey.roleGroupMoved.Text"),
	roleUserMoved		("AdminChangeEventKey.roleUserMoved.Text"),
	roleImported		("AdminChangeEventKey.roleImported.Text"),
	
	groupCreated					("AdminChangeEventKey.groupCreated.Text"),
	groupDeleted					("AdminChangeEventKey.groupDeleted.Text"),
	groupMoved		("AdminChangeEventKey.groupMoved.Text"),
	
	groupNameChanged				("AdminChangeEventKey.groupNameChanged.Text"),
	/**
	 * For groupRoleMoved and groupRuleMoved, GroupFacade stores the element's previous index in
	 * the returned event's index1; first additions use the Added keys instead.
	 */
	groupRoleMoved		("AdminChangeEventKey.groupRoleMoved.Text"),
	groupRuleAdded				("AdminChangeEventKey.groupRuleAdded.Text"),
	groupRuleRemoved			("AdminChangeEventKey.groupRuleRemoved.Text"),
	groupRuleMoved		("AdminChangeEventKey.groupRuleMoved.Text"),
	groupImported		("AdminChangeEventKey.groupImported.Text"),
	/**
	 * GroupFacade.ruleChanged reports this key together with the rule's old privilege level.
	 */
	privilegeChanged				("AdminChangeEventKey.privilegeChanged.Text");
	
	/**
	 * Initialized by constructor. 
	 * 
	 * @param name String for I18N
	 */
	public final String name;
	
	/**
	 * The public field name holds the message key, not the constant's identifier: userCreated.name
	 * is AdminChangeEventKey.userCreated.Text while userCreated.name() stays userCreated, because
	 * Enum keeps its own name field private.
	 */
	private AdminChangeEventKey(String name) {
		this.name = name;
	}

	@Override
	public String getKey() {
		return name;
	}
}
