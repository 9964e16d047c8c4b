package de.evbenia.admin.access.entities;

/**
 * An access rule in an export file: the unit by name (the table name, the type name or "Type.property"), the
 * rule type and the privilege.
 */
public class ImportedAccessRule {

	/**
	 * No ids are kept: the unit is named only by this text.
	 */
	public String name;

	public int privilege;

	public int type;
}
