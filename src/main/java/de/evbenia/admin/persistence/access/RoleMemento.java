package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.ImportedRole;
import de.evbenia.admin.access.entities.User;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads and writes export files of roles: each role with its name, its users by id and its groups by name.
 */
public class RoleMemento extends XMLMemento {

	/**
	 * Shared instance, handed out by getDefault.
	 */
	private static final RoleMemento DEFAULT = new RoleMemento();

	public static RoleMemento getDefault() {
		return DEFAULT;
	}

	@Override
	protected NodeDefinition init() {
		// Users are written by netId only and groups by name; the importer has to match them.
		NodeDefinition user = new NodeDefinition("user", User.class);
		user.addAttribute("netId");
		NodeDefinition group = new NodeDefinition("group", AccessGroup.class);
		group.addAttribute("name");
		NodeDefinition role = new NodeDefinition("role", ImportedRole.class);
		role.addAttribute("name");
		role.addChild("users", user);
		role.addChild("groups", group);
		// The root is itself an ImportedRole whose rolesList holds the roles.
		NodeDefinition root = new NodeDefinition("roles", ImportedRole.class);
		root.addChild("rolesList", role);
		return root;
	}

	@Override
	protected void afterLoad(Tag rootTag, Object root) {
	}

	/**
	 * Reads an export file of roles, null if it is none.
	 */
	@Override
	public ImportedRole loadAndInstantiate(Reader reader) throws IOException {
		// Narrows the result; null if the root does not match.
		return (ImportedRole) super.loadAndInstantiate(reader);
	}
}
