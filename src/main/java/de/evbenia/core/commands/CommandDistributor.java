package de.evbenia.core.commands;

import de.evbenia.core.activities.ActivityContext;

public class CommandDistributor {

	public static void addHandler(CommandHandler handler) {
	}

	public static void removeHandler(Object owner) {
	}

	public static CommandHandler[] getHandlers(CommandType type) {
		return null;
	}

	public static void handleCommand(CommandType type, ActivityContext ctx) {
	}
}
