package de.evbenia.core.services;

public interface IApplicationService {

	void start() throws Exception;

	void stop();

	boolean isMandatory();
}
