package de.evbenia.admin.access.entities;

public class ImportedAccessRule {

	public String name;

	public int privilege;

	public int type;
}
