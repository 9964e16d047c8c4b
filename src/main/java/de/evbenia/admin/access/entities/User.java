package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the policy: login id, names, password bytes and the roles in their order (the first is the role
 * a login starts with).
 */
public class User {

	/** the login id */
	public String netId;

	public String name;

	public String firstName;

	public String businessUnit;

	public String adminNotice;

	/** true if the user may not keep personal views */
	public boolean noPersonal;

	/** the time the user was created, in milliseconds */
	public long activeSince;

	/** the time of the last login in milliseconds, 0 if never */
	public long lastLogin;

	/** the UTF-16 bytes of the password text */
	public byte[] password;

	/**
	 * Order matters: login makes the first role current, and an empty list logs in without a role.
	 */
	public List<Role> roles = new ArrayList<>();
}
