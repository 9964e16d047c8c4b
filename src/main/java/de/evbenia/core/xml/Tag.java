package de.evbenia.core.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed XML element as handed to {@link XMLMemento#afterLoad(Tag, Object)}:
 * its name, attributes and child elements.
 */
public class Tag {

	private final String name;

	private final Map<String, String> attributes = new LinkedHashMap<>();

	private final List<Tag> children = new ArrayList<>();

	Tag(String name) {
		this.name = name;
	}

	/**
	 * The element name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * The attribute value, or null if the element has no such attribute.
	 */
	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * The child elements in document order.
	 */
	public List<Tag> getChildren() {
		return children;
	}

	void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
}
