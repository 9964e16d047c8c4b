// Headless stand-in of the platform's UI toolkit: a figure with a label before it.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.Label;

/**
 * Any figure with a label; a null label shows none.
 */
public class LabeledAnyFigure extends Figure {

	/** whether the figure takes the remaining width */
	public boolean grabbing;

	public LabeledAnyFigure(II18nMsg label, Figure figure) {
		if (label != null) {
			add(new Label(label));
		}
		add(figure);
	}
}
