package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.ImportedUser;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads and writes export files of users: each user with its fields and its roles by name.
 */
public class UserMemento extends XMLMemento {

	/**
	 * Shared instance, handed out by getDefault.
	 */
	private static final UserMemento DEFAULT = new UserMemento();

	public static UserMemento getDefault() {
		return DEFAULT;
	}

	@Override
	protected NodeDefinition init() {
		NodeDefinition role = new NodeDefinition("role", Role.class);
		role.addAttribute("name");
		// Unlike access.xml, no password, login times, activeSince or noPersonal are written.
		NodeDefinition user = new NodeDefinition("user", ImportedUser.class);
		user.addAttribute("netId");
		user.addAttribute("name");
		user.addAttribute("firstName");
		user.addAttribute("businessUnit");
		user.addAttribute("adminNotice");
		user.addChild("roles", role);
		// The root is itself an ImportedUser whose usersList holds the users.
		NodeDefinition root = new NodeDefinition("users", ImportedUser.class);
		root.addChild("usersList", user);
		return root;
	}

	@Override
	protected void afterLoad(Tag rootTag, Object root) {
	}

	/**
	 * Reads an export file of users, null if it is none.
	 */
	@Override
	public ImportedUser loadAndInstantiate(Reader reader) throws IOException {
		// Narrows the result; null if the root does not match.
		return (ImportedUser) super.loadAndInstantiate(reader);
	}
}
