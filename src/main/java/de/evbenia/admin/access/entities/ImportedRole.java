package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A role as written to and read from an export file: its name, its users by id and its groups by name. As the
 * root of a file it holds the exported roles in {@link #rolesList}.
 */
public class ImportedRole {

	/** the roles of an export file */
	public List<ImportedRole> rolesList = new ArrayList<>();

	public String name;

	/** the users; of a loaded role only their ids are set */
	public List<User> users = new ArrayList<>();

	/** the groups; of a loaded role only their names are set */
	public List<AccessGroup> groups = new ArrayList<>();

	public ImportedRole() {
	}

	/**
	 * The export form of a role.
	 */
	public ImportedRole(Role role) {
		// New lists holding the same User and AccessGroup objects as the role, not copies of them.
		name = role.name;
		users.addAll(role.users);
		groups.addAll(role.groups);
	}
}
