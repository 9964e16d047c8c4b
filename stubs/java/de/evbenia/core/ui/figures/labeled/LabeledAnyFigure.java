// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures.labeled;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.Figure;

public class LabeledAnyFigure extends Figure {

	public boolean grabbing;

	public LabeledAnyFigure(II18nMsg label, Figure figure) {
	}
}
