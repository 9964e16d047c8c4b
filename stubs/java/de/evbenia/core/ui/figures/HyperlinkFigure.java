// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.system.events.MouseListener;

public class HyperlinkFigure extends Figure {

	public HyperlinkFigure(II18nMsg msg) {
	}

	public void addMouseListener(MouseListener listener) {
	}
}
