package de.evbenia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates for display.
 */
public class DateUtil {

	/**
	 * The date as "yyyy-MM-dd HH:mm".
	 */
	public static String format(Date date) {
		// A new format on each call, since SimpleDateFormat instances must not be shared between
		// threads. The time zone is the JVM default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
}
