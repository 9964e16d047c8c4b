package de.evbenia.core.utils;

public class InternalError extends RuntimeException {

	public InternalError(String message) {
	}
}
