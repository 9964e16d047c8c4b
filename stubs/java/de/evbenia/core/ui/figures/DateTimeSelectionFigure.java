// Headless stand-in of the platform's UI toolkit: a date and time field that edits the calendar it is given and gets a user's choice through chooseDate.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.text.EditListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A labelled date and time.
 */
public class DateTimeSelectionFigure extends Figure {

	/** the date shown and edited: the caller's calendar, which the user's choice changes */
	private Calendar date = Calendar.getInstance();

	private final List<EditListener> listeners = new ArrayList<>();

	public DateTimeSelectionFigure(II18nMsg label) {
		add(new Label(label));
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	/**
	 * The time in milliseconds.
	 */
	public long getTime() {
		return date.getTimeInMillis();
	}

	public void addEditListener(EditListener listener) {
		listeners.add(listener);
	}

	/**
	 * User input: the user chooses a date and time; then the edit listeners run.
	 */
	public void chooseDate(Calendar date) {
		this.date.setTimeInMillis(date.getTimeInMillis());
		EditListener.applyAll(listeners);
	}
}
