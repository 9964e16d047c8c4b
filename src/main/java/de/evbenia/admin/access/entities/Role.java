package de.evbenia.admin.access.entities;

import java.util.List;

public class Role {

	public String name;

	public List<User> users;

	public List<AccessGroup> groups;

	public Role() {
	}
}
