// Headless stand-in of the platform's UI toolkit: a tree table column with its title, width and list editor labels.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.ArrayList;
import java.util.List;

/**
 * Column of a tree table: title, width and the labels offered by a list editor.
 */
public class TreeColumn {

	public boolean showExpandState;

	public boolean optimalWidth;

	public final II18nMsg title;

	/** Width in pixels; -1 for the default width. */
	public final int width;

	private List<II18nMsg> labels = new ArrayList<II18nMsg>();

	public TreeColumn(int width) {
		this(null, width);
	}

	public TreeColumn(II18nMsg title, int width) {
		this.title = title;
		this.width = width;
	}

	/**
	 * Sets the entries a list editor of this column offers.
	 */
	public void setLabels(List<II18nMsg> labels) {
		this.labels = labels;
	}

	/**
	 * @return the entries a list editor of this column offers
	 */
	public List<II18nMsg> getLabels() {
		return labels;
	}
}
