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

	/**
	 * A key is equal to a key of the same description and to the description itself, so that the
	 * open view of a description is found by it.
	 */
	@Override
	public boolean equals(Object o) {
		// Descriptions are compared by identity, not by their own equals.
		return o == view || o instanceof ParametricViewKey && ((ParametricViewKey) o).view == view;
	}

	@Override
	public int hashCode() {
		// Hashes exactly like the description, so a key and its description land in the same
		// bucket, as equals requires.
		return view.hashCode();
	}
}
