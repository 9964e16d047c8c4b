package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The access control data of a policy: users, roles and access groups in their order.
 */
public class AccessControlDataStore {

	/** the built-in group whose rules name the units nobody may read */
	public AccessGroup noReadGroup;

	/**
	 * The getters hand out these lists themselves, so callers change the store by editing them, as
	 * createBuiltIns does.
	 */
	private List<User> users = new ArrayList<>();

	private List<Role> roles = new ArrayList<>();

	private List<AccessGroup> groups = new ArrayList<>();

	public List<User> getUsers() {
		return users;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public List<AccessGroup> getGroups() {
		return groups;
	}

	public int getUserCount() {
		return users.size();
	}

	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * noReadGroup is set apart from the groups and is not checked against them here.
	 */
	public void setUsers(List<User> users) {
		this.users = users;
	}

	public void setGroups(List<AccessGroup> groups) {
		this.groups = groups;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}
}
