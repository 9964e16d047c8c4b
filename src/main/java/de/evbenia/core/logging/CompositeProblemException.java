package de.evbenia.core.logging;

/**
 * A problem found while opening a window or dialog.
 */
public class CompositeProblemException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the cause, so the underlying failure stays in the stack trace.
	 */
	public CompositeProblemException(String message, Throwable cause) {
		super(message, cause);
	}
}
