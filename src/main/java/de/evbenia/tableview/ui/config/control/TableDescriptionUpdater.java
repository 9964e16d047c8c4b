package de.evbenia.tableview.ui.config.control;

import de.evbenia.environment.Environment;
import de.evbenia.tableview.entities.TableDescription;

public class TableDescriptionUpdater {

	public TableDescriptionUpdater(Environment env) {
	}

	public void initializeAllTableDescriptions() {
	}

	public TableDescriptionController getController(TableDescription td) {
		return null;
	}
}
