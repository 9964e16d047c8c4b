/*
 * Maps a "message" XML element with title, startDate, endDate and text attributes onto a
 * MessageOfTheDayDescription, which is built with the manager handed to the constructor, so each
 * loaded message is tied to that manager.
 */
package de.evbenia.admin.ui.motd.persistence;

import de.evbenia.admin.ui.motd.control.MessageOfTheDayDescription;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayManager;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;

/**
 *  XMLMemento for message of the day.
 *
 */
public class MessageOfTheDayMemento extends XMLMemento  {

	MessageOfTheDayManager mgr;
	
	public MessageOfTheDayMemento(MessageOfTheDayManager mgr) {

		this.mgr = mgr;
	}
	
	@Override
	protected NodeDefinition init() {

		NodeDefinition rootNode = new NodeDefinition("message", MessageOfTheDayDescription.class) {
			@Override
			protected Object createRootInstance(Class<?> clazz) {
				// The anonymous definition reads mgr from the enclosing memento when the root is
				// created, not when init runs.
				return new MessageOfTheDayDescription(mgr);
			}
		};
		rootNode.addAttribute("title");
		rootNode.addAttribute("startDate");
		rootNode.addAttribute("endDate");
		rootNode.addAttribute("text");

		return rootNode;
	}

	@Override
	protected void afterLoad(Tag rootTag, Object root) {

	}
}
