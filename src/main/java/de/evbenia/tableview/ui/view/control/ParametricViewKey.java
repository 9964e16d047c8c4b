package de.evbenia.tableview.ui.view.control;

import de.evbenia.tableview.entities.IViewDescription;

public class ParametricViewKey {

	public IViewDescription getViewDescription() {
		return null;
	}
}
