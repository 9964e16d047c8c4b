package de.evbenia.environment;

/**
 * A manager of the environment, registered under its id. Components are
 * initialized and started in the order of their priority level, lowest first.
 */
public interface IApplicationComponent {

	/**
	 * The id the component is registered under.
	 */
	String getId();

	/**
	 * Lower levels start first.
	 */
	double getPriorityLevel();

	/**
	 * Set up the component; other components are looked up by id.
	 */
	void initialize(Environment env);

	/**
	 * Start the component after all are initialized.
	 */
	void start();

	/**
	 * Release the component.
	 */
	void dispose();
}
