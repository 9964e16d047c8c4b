package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as written to and read from an export file: its fields and its roles by name. As the root of a file it
 * holds the exported users in {@link #usersList}.
 */
public class ImportedUser {

	/** the users of an export file */
	public List<ImportedUser> usersList = new ArrayList<>();

	public String netId;

	public String name;

	public String firstName;

	public String businessUnit;

	public String adminNotice;

	/** the roles; of a loaded user only their names are set */
	public List<Role> roles = new ArrayList<>();

	public ImportedUser() {
	}

	/**
	 * The export form of a user.
	 */
	public ImportedUser(User user) {
		// Password, noPersonal, activeSince and lastLogin stay out of the export; the roles list
		// is new but holds the same Role objects.
		netId = user.netId;
		name = user.name;
		firstName = user.firstName;
		businessUnit = user.businessUnit;
		adminNotice = user.adminNotice;
		roles.addAll(user.roles);
	}
}
