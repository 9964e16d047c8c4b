package de.evbenia.admin.access.entities;

import java.util.List;

public class ImportedAccessGroup {

	public List<ImportedAccessGroup> groupList;

	public String name;

	public List<Role> roles;

	public List<ImportedAccessRule> rules;

	public ImportedAccessGroup() {
	}

	public ImportedAccessGroup(AccessGroup group) {
	}
}
