package de.evbenia.core.activities;

import de.evbenia.core.logging.II18nMsg;

public class Activity {

	public String image;

	public ActivityContext context;

	protected II18nMsg msg;

	public Activity(II18nMsg msg) {
	}

	public void run() {
	}
}
