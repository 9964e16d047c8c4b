// Headless stand-in of the platform's UI toolkit: a container that lines up labelled figures.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Insets;
import de.evbenia.core.ui.figures.Figure;

/**
 * Labelled figures one below the other.
 */
public class LabeledFigureContainer extends Figure {

	public Insets insets = new Insets(0);

	public int hSpacing;

	public int vSpacing;

	public int hAlign;

	/**
	 * The children stacked with the vertical spacing between them and the insets around.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension size = super.getPreferredSize(wHint, hHint);
		int gaps = Math.max(0, getChildren().size() - 1) * vSpacing;
		return size.getExpanded(insets.left + insets.right, insets.top + insets.bottom + gaps);
	}
}
