package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.ImportedAccessGroup;
import de.evbenia.admin.access.entities.ImportedAccessRule;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads and writes export files of access groups: each group with its name, its roles by name and its rules by
 * unit name.
 */
public class AccessGroupMemento extends XMLMemento {

	/**
	 * Shared instance, handed out by getDefault.
	 */
	private static final AccessGroupMemento DEFAULT = new AccessGroupMemento();

	public static AccessGroupMemento getDefault() {
		return DEFAULT;
	}

	@Override
	protected NodeDefinition init() {
		// Roles are written by name only; the importer has to match them by name.
		NodeDefinition role = new NodeDefinition("role", Role.class);
		role.addAttribute("name");
		// A rule is written by its unit's name and type, not by key.
		NodeDefinition rule = new NodeDefinition("rule", ImportedAccessRule.class);
		rule.addAttribute("name");
		rule.addAttribute("type");
		rule.addAttribute("privilege");
		NodeDefinition group = new NodeDefinition("group", ImportedAccessGroup.class);
		group.addAttribute("name");
		group.addChild("roles", role);
		group.addChild("rules", rule);
		// The root is itself an ImportedAccessGroup whose groupList holds the groups.
		NodeDefinition root = new NodeDefinition("groups", ImportedAccessGroup.class);
		root.addChild("groupList", group);
		return root;
	}

	@Override
	protected void afterLoad(Tag rootTag, Object root) {
	}

	/**
	 * Reads an export file of access groups, null if it is none.
	 */
	@Override
	public ImportedAccessGroup loadAndInstantiate(Reader reader) throws IOException {
		// Narrows the result; null if the root does not match.
		return (ImportedAccessGroup) super.loadAndInstantiate(reader);
	}
}
