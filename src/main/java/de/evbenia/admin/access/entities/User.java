package de.evbenia.admin.access.entities;

import java.util.List;

public class User {

	public String netId;

	public String name;

	public String firstName;

	public String businessUnit;

	public String adminNotice;

	public boolean noPersonal;

	public long activeSince;

	public long lastLogin;

	public byte[] password;

	public List<Role> roles;

	public User() {
	}
}
