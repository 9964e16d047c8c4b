// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.ui.figures.Figure;

public class LabeledFigureContainer extends Figure {

	public Insets insets;

	public int hSpacing;

	public int vSpacing;

	public int hAlign;

	public LabeledFigureContainer() {
	}
}
