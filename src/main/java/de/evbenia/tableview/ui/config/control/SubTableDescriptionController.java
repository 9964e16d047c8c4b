package de.evbenia.tableview.ui.config.control;

public class SubTableDescriptionController extends TableDescriptionController {

	public String getName() {
		return null;
	}
}
