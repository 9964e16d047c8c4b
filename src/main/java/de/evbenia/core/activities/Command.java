package de.evbenia.core.activities;

import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.II18nMsg;

/**
 * A menu entry that runs a command with its context.
 */
public class Command extends Activity {

	private final CommandType commandType;

	public Command(II18nMsg msg, CommandType type) {
		super(msg);
		this.commandType = type;
	}

	/**
	 * Runs the command type with the context.
	 */
	@Override
	public void run() {
		// Runs only the newest enabled handler of the type. With none enabled, nothing happens.
		CommandDistributor.handleCommand(commandType, context);
	}

	/**
	 * Whether the entry shows as selected; false by default.
	 */
	public boolean isSelected() {
		return false;
	}
}
