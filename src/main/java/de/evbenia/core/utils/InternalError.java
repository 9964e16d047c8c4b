package de.evbenia.core.utils;

/**
 * A programming error inside the platform.
 */
public class InternalError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * In this package and wherever imported, the simple name means this class, not
	 * java.lang.InternalError.
	 */
	public InternalError(String message) {
		super(message);
	}
}
