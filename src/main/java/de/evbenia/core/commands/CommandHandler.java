package de.evbenia.core.commands;

import de.evbenia.core.activities.ActivityContext;

public abstract class CommandHandler {

	protected Object owner;

	public CommandHandler(Object owner, CommandType type) {
	}

	public abstract void execute(ActivityContext ctx);

	public void setEnabled(boolean enabled) {
	}

	protected void checkInputType(ActivityContext ctx, Class<?> type) {
	}

	public void dispose() {
	}
}
