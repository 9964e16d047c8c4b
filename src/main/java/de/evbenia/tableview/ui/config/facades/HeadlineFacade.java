package de.evbenia.tableview.ui.config.facades;

public class HeadlineFacade {

	public String getName() {
		return null;
	}
}
