package de.evbenia.core.utils;

import java.util.Date;

public class DateUtil {

	public static String format(Date date) {
		return null;
	}
}
