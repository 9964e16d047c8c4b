package de.evbenia.admin.access.entities;

import java.util.List;

public class ImportedUser {

	public List<ImportedUser> usersList;

	public String netId;

	public String name;

	public String firstName;

	public String businessUnit;

	public String adminNotice;

	public List<Role> roles;

	public ImportedUser() {
	}

	public ImportedUser(User user) {
	}
}
