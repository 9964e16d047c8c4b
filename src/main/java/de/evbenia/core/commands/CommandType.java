package de.evbenia.core.commands;

/**
 * Identifies a command. Handlers register for a command type at the
 * {@link CommandDistributor}. Types are compared by identity.
 */
public class CommandType {

	/**
	 * Used only for display; two types with the same name are still different types.
	 */
	private final String name;

	public CommandType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
