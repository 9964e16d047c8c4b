package de.evbenia.admin.ui.motd.control;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.core.logging.I18NMessages;

import java.util.Calendar;
import java.util.Date;

/**
 * Facade object of an message of the day. All display elements shall operate on
 * this facade class only.
 * 
 */
public class MessageOfTheDayDescription {
	/** containing manager */
	public final MessageOfTheDayManager mgr;

	/** texted message title; shown in user interface */
	public String title;
	/** message to be shown */
	public String text;

	/** start of display range */
	public final Calendar startDate = Calendar.getInstance();
	/** end of display range */
	public final Calendar endDate = Calendar.getInstance();

	/** resource name for persistence for file based store */
	public String fileName;

	public MessageOfTheDayDescription(MessageOfTheDayManager mgr) {
		this.mgr = mgr;
		title = I18NMessages.getMessage(I18NKeys.defaultMessageName);
		// The default display range runs from creation time to exactly one day later (86,400,000
		// ms), so a new message is visible immediately.
		endDate.setTimeInMillis(startDate.getTime().getTime() + (24 * 60 * 60 * 1000));
	}

	/**
	 * Create a copy
	 */
	public MessageOfTheDayDescription getCopy() {
		// The copy gets a fresh default title and range from the constructor, which the following
		// lines overwrite; fileName is left null so saving the copy writes a new resource instead
		// of the original's.
		MessageOfTheDayDescription copy = new MessageOfTheDayDescription(mgr);

		copy.startDate.setTime(startDate.getTime());
		copy.endDate.setTime(endDate.getTime());

		copy.text = text;
		copy.title = title;

		return copy;
	}

	/**
	 * Gets the starting date as string representation.
	 */
	public String getStartDate() {
		return Long.toString(startDate.getTime().getTime());
	}

	/**
	 * Set the start date from an string representation.
	 * 
	 * @param date
	 */
	public void setStartDate(String date) {
		try {
			// Dates travel as epoch milliseconds in decimal text, e.g. "86400000" is one day after
			// the epoch; any unparsable or null input falls back to the current time.
			startDate.setTime(new Date(Long.parseLong(date)));
		} catch (Exception e) {
			startDate.setTime(new Date()); // today
		}
	}

	/**
	 * Gets the end date as string representation.
	 */
	public String getEndDate() {
		return Long.toString(endDate.getTime().getTime());
	}

	/**
	 * Set the end date from an string representation.
	 * 
	 * @param date
	 */
	public void setEndDate(String date) {
		try {
			// Same fallback as the start date: bad input yields now, which can leave the end
			// before the start.
			endDate.setTime(new Date(Long.parseLong(date)));
		} catch (Exception e) {
			endDate.setTime(new Date()); // today
		}

	}

	/**
	 * Set the title text.
	 * 
	 * @param text
	 */
	public boolean setTitle(String text) {
		// Only a real change fires MODIFIED; the return value tells the caller whether anything
		// changed.
		if (title.equals(text) == false) {
			title = text;
			mgr.fireModified();
			return true;
		}
		return false;
	}

	/**
	 * Persist the message
	 */
	public void save() {

		mgr.save(this);

	}

}
