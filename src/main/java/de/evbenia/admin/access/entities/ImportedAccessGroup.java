package de.evbenia.admin.access.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An access group as written to and read from an export file: its name, its roles by name and its rules by
 * unit name. As the root of a file it holds the exported groups in {@link #groupList}.
 */
public class ImportedAccessGroup {

	/** the groups of an export file */
	public List<ImportedAccessGroup> groupList = new ArrayList<>();

	public String name;

	/** the roles; of a loaded group only their names are set */
	public List<Role> roles = new ArrayList<>();

	public List<ImportedAccessRule> rules = new ArrayList<>();

	public ImportedAccessGroup() {
	}

	/**
	 * The export form of a group; rules without a unit are left out, as they cannot be named.
	 */
	public ImportedAccessGroup(AccessGroup group) {
		// The roles list is new but holds the live Role objects; rules keep unit name, privilege
		// and type, while key and typeKey are dropped.
		name = group.name;
		roles.addAll(group.roles);
		for (AccessRule rule : group.rules) {
			if (rule.unit != null) {
				ImportedAccessRule iRule = new ImportedAccessRule();
				iRule.name = rule.getUnitName();
				iRule.privilege = rule.privilege;
				iRule.type = rule.type;
				rules.add(iRule);
			}
		}
	}
}
