package de.evbenia.core.jobs;

import de.evbenia.core.logging.II18nMsg;

public abstract class Task {

	public II18nMsg msg;

	public abstract void execute();

	public void setMsg(II18nMsg msg) {
	}
}
