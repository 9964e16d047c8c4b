package de.evbenia.tableview.ui.view.control;

import de.evbenia.tableview.entities.IViewDescription;

/**
 * The key of an open view showing a view description.
 */
public class ParametricViewKey {

	private IViewDescription view;

	public ParametricViewKey(IViewDescription view) {
		this.view = view;
	}

	public IViewDescription getViewDescription() {
		return view;
	}
}
