// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

public class FigureBar extends Figure {

	public boolean grabOrthogonal;

	public int alignment;

	public void resetFiguresToPreferredSize() {
	}
}
