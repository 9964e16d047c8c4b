package de.evbenia.admin.access.entities;

import java.util.List;

public class ImportedRole {

	public List<ImportedRole> rolesList;

	public String name;

	public List<User> users;

	public List<AccessGroup> groups;

	public ImportedRole() {
	}

	public ImportedRole(Role role) {
	}
}
