package de.evbenia.core.activities;

import de.evbenia.core.logging.II18nMsg;

/**
 * An entry of a menu: its text, image and context, and what it does.
 */
public class Activity {

	/** the text of the entry */
	protected II18nMsg msg;

	/** the image name of the entry */
	public String image;

	/** the elements the activity works on */
	public ActivityContext context;

	/**
	 * The context is not set here. Command.run passes it on, so it must be set first.
	 */
	public Activity(II18nMsg msg) {
		this.msg = msg;
	}

	/**
	 * Do the activity; nothing by default.
	 */
	public void run() {
	}
}
