package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A role: the users having it and the access groups whose rules it grants.
 */
public class Role {

	public String name;

	/**
	 * createBuiltIns links both sides: a user here also lists the role in User.roles.
	 */
	public List<User> users = new ArrayList<>();

	public List<AccessGroup> groups = new ArrayList<>();
}
