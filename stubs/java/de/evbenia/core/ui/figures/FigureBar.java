// Headless stand-in of the platform's UI toolkit: a row or column of figures.
package de.evbenia.core.ui.figures;

/**
 * Holds figures side by side.
 */
public class FigureBar extends Figure {

	/** whether the figures take the whole width across the bar */
	public boolean grabOrthogonal;

	/** 0 left, 1 centre, 2 as a column */
	public int alignment;

	/**
	 * Gives every figure its preferred size.
	 */
	public void resetFiguresToPreferredSize() {
		for (Figure f : getChildren()) {
			f.setSize(f.getPreferredSize());
		}
	}
}
