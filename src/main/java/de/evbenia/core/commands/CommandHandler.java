package de.evbenia.core.commands;

import de.evbenia.core.activities.ActivityContext;

/**
 * Executes a command type. A handler starts disabled; the distributor runs
 * only enabled handlers.
 */
public abstract class CommandHandler {

	/** object the handler belongs to; {@link CommandDistributor#removeHandler(Object)} drops by owner */
	protected Object owner;

	private final CommandType commandType;

	/**
	 * False until setEnabled(true). A disabled handler is skipped by handleCommand.
	 */
	private boolean enabled;

	/**
	 * Does not register itself; CommandDistributor.addHandler has to be called.
	 */
	public CommandHandler(Object owner, CommandType type) {
		this.owner = owner;
		this.commandType = type;
	}

	/**
	 * Execute the command for the context.
	 */
	public abstract void execute(ActivityContext ctx);

	/**
	 * Enable or disable the handler.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Throws an {@link IllegalArgumentException} if the context's primary
	 * element is not of the given type.
	 */
	protected void checkInputType(ActivityContext ctx, Class<?> type) {
		// A null context or null primary element is rejected too, since isInstance(null) is false.
		if (ctx == null || !type.isInstance(ctx.primaryElement)) {
			throw new IllegalArgumentException(commandType + " needs a " + type.getSimpleName());
		}
	}

	/**
	 * Unregister the handler from the distributor.
	 */
	public void dispose() {
		CommandDistributor.removeHandler(this);
	}

	CommandType getCommandType() {
		return commandType;
	}

	boolean isEnabled() {
		return enabled;
	}
}
