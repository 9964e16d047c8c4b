package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An access group: a named set of access rules, granted to the roles it is assigned to.
 */
public class AccessGroup {

	public String name;

	/**
	 * The rules a role gains through this group; getCurrentLevel keeps the highest matching
	 * privilege.
	 */
	public List<AccessRule> rules = new ArrayList<>();

	public List<Role> roles = new ArrayList<>();
}
