package de.evbenia.core.accessControl;

import de.evbenia.core.utils.DateUtil;

import java.util.Date;

/**
 * Who saved administrative changes and when.
 */
public class ModifierRecord {

	/** the user who saved, as shown */
	public final String modifier;

	/** the time of the save in milliseconds */
	public final long time;

	/**
	 * Without equals or hashCode, two records with the same values are different map keys.
	 */
	public ModifierRecord(String modifier, long time) {
		this.modifier = modifier;
		this.time = time;
	}

	@Override
	public String toString() {
		return modifier + ", " + DateUtil.format(new Date(time));
	}
}
