package de.evbenia.admin.access.entities;

import java.util.List;

public class AccessGroup {

	public String name;

	public List<AccessRule> rules;

	public List<Role> roles;

	public AccessGroup() {
	}
}
