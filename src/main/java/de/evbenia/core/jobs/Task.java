package de.evbenia.core.jobs;

import de.evbenia.core.logging.II18nMsg;

/**
 * A unit of work for the {@link ExecutionEngine}, with a message that tells
 * the user what it does.
 */
public abstract class Task {

	/** what the task is doing */
	public II18nMsg msg;

	/**
	 * Change the message of the task.
	 */
	public void setMsg(II18nMsg msg) {
		// Replaces the message; null is stored as it is.
		this.msg = msg;
	}

	/**
	 * The work of the task.
	 */
	public abstract void execute();
}
