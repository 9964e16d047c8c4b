package de.evbenia.core.xml;

/**
 * Stands for the loaded root element in {@link XMLMemento#afterLoad(Tag, Object)}; it carries no data.
 */
public class Tag {
}
