package de.evbenia.core.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.evbenia.core.activities.ActivityContext;

/**
 * Keeps the command handlers per command type and runs commands.
 */
public class CommandDistributor {

	/**
	 * Handlers per type in registration order, guarded by the class lock. Types match by identity.
	 */
	private static final Map<CommandType, List<CommandHandler>> handlers = new HashMap<>();

	/**
	 * Register a handler for its command type.
	 */
	public static synchronized void addHandler(CommandHandler handler) {
		handlers.computeIfAbsent(handler.getCommandType(), t -> new ArrayList<>()).add(handler);
	}

	/**
	 * Remove the given handler, or all handlers of the given owner.
	 */
	public static synchronized void removeHandler(Object handlerOrOwner) {
		for (List<CommandHandler> list : handlers.values()) {
			// Compared by identity. Lists left empty stay in the map.
			list.removeIf(h -> h == handlerOrOwner || h.owner == handlerOrOwner);
		}
	}

	/**
	 * The handlers of the type, oldest first.
	 */
	public static synchronized CommandHandler[] getHandlers(CommandType type) {
		List<CommandHandler> list = handlers.get(type);
		// A copy, so commands run outside the lock and handlers may register or leave during
		// execute.
		return list != null ? list.toArray(new CommandHandler[0]) : new CommandHandler[0];
	}

	/**
	 * Run the newest enabled handler of the type; nothing if none is enabled.
	 */
	public static void handleCommand(CommandType type, ActivityContext ctx) {
		CommandHandler[] list = getHandlers(type);
		// Walks from the newest, so a later handler overrides earlier ones. At most one handler
		// runs.
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].isEnabled()) {
				list[i].execute(ctx);
				return;
			}
		}
	}
}
