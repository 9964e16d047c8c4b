package de.evbenia.core.services;

/**
 * A service that the program makes and starts at its start.
 */
public interface IApplicationService {

	/**
	 * Start the service.
	 */
	void start() throws Exception;

	/**
	 * Stop the service.
	 */
	void stop();

	/**
	 * True if the program cannot run without the service.
	 */
	boolean isMandatory();
}
