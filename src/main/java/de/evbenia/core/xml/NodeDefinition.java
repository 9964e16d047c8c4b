package de.evbenia.core.xml;

public class NodeDefinition {

	public NodeDefinition(String name, Class<?> clazz) {
	}

	protected Object createRootInstance(Class<?> clazz) {
		return null;
	}

	public void addAttribute(String name) {
	}
}
