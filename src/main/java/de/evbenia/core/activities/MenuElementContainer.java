package de.evbenia.core.activities;

public class MenuElementContainer {

	public int refIndex;

	public MenuElementContainer() {
	}

	public void addElement(Activity element) {
	}

	public Object[] getElements() {
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	public void dispose() {
	}
}
