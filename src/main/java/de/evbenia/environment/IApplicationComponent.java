package de.evbenia.environment;

public interface IApplicationComponent {

	String getId();

	double getPriorityLevel();

	void initialize(Environment env);

	void start();

	void dispose();
}
