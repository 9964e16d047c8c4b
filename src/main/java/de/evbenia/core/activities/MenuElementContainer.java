package de.evbenia.core.activities;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a menu.
 */
public class MenuElementContainer {

	/** index of the entry that marks the current choice */
	public int refIndex = -1;

	/**
	 * Kept in the order added.
	 */
	private final List<Activity> elements = new ArrayList<>();

	/**
	 * Append an entry.
	 */
	public void addElement(Activity element) {
		elements.add(element);
	}

	/**
	 * The entries in order.
	 */
	public Object[] getElements() {
		// A new array each call; changing it does not change the entries.
		return elements.toArray();
	}

	/**
	 * True without entries.
	 */
	public boolean isEmpty() {
		return elements.isEmpty();
	}

	/**
	 * Drop all entries.
	 */
	public void dispose() {
		// Only empties the list; the container can be filled again.
		elements.clear();
	}
}
