package de.evbenia.core.commands;

public class CommandType {

	public CommandType(String name) {
	}
}
