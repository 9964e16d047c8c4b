// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.frames.TextFieldFrame;
import de.evbenia.core.ui.text.EditListener;
import java.util.List;

public class SelectionListFigure extends Figure {

	public SelectionListFigure(boolean flag) {
	}

	public void addFrame(TextFieldFrame frame) {
	}

	public void setPopupDirection(int direction) {
	}

	public void setLabels(List<II18nMsg> labels) {
	}

	public II18nMsg getMsg() {
		return null;
	}

	public void addEditListener(EditListener listener) {
	}
}
