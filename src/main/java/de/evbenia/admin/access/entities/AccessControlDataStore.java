package de.evbenia.admin.access.entities;

import java.util.List;

public class AccessControlDataStore {

	public AccessGroup noReadGroup;

	public List<User> getUsers() {
		return null;
	}

	public List<Role> getRoles() {
		return null;
	}

	public int getUserCount() {
		return 0;
	}

	public int getGroupCount() {
		return 0;
	}

	public void setUsers(List<User> users) {
	}

	public void setGroups(List<AccessGroup> groups) {
	}

	public void setRoles(List<Role> roles) {
	}
}
