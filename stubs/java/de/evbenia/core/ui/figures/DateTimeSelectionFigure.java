// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import java.util.Calendar;
import de.evbenia.core.ui.text.EditListener;

public class DateTimeSelectionFigure extends Figure {

	public DateTimeSelectionFigure(II18nMsg label) {
	}

	public void setDate(Calendar date) {
	}

	public long getTime() {
		return 0;
	}

	public void addEditListener(EditListener listener) {
	}
}
