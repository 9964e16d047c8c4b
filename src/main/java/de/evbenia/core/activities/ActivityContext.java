package de.evbenia.core.activities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The elements an activity or command works on: the primary element and all
 * selected elements.
 */
public class ActivityContext {

	/** the element the action was started on */
	public Object primaryElement;

	private final List<Object> elements;

	public ActivityContext(Object primaryElement) {
		// A null primary element gives an empty list, not a list holding null.
		this(primaryElement, primaryElement != null ? Collections.singletonList(primaryElement) : Collections.emptyList());
	}

	public ActivityContext(Object primaryElement, List<Object> elements) {
		this.primaryElement = primaryElement;
		// The given list is copied. The list returned by getElements is this copy, so changes
		// through it are seen by all users.
		this.elements = new ArrayList<>(elements);
	}

	/**
	 * All elements of the context.
	 */
	public List<Object> getElements() {
		return elements;
	}
}
