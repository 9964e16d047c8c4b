package de.evbenia.core.activities;

import java.util.List;

public class ActivityContext {

	public Object primaryElement;

	public ActivityContext(Object primaryElement) {
	}

	public List<Object> getElements() {
		return null;
	}
}
