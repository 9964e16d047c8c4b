package de.evbenia.tableview.ui.config.facades;

/**
 * A headline of a table description; every column container has one column under it.
 */
public class HeadlineFacade {

	/**
	 * There is no equals or hashCode, so as a map key a headline matches only itself, never
	 * another headline with the same name.
	 */
	private String name;

	public HeadlineFacade(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
