/*
 * Checks that I18NMessages formats keys with parameters, and that MessageOfTheDayMemento writes a
 * message as XML and reads it back. The memento is saved to a string and loaded from its UTF-8
 * bytes.
 */
package de.evbenia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayDescription;
import de.evbenia.admin.ui.motd.persistence.MessageOfTheDayMemento;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;

/**
 * Message texts with parameters, and the XML memento of a message of the day.
 */
class MessagesAndMementoTest {

	@Test
	void messagesAreFormattedWithResolvedParameters() {
		String admin = I18NMessages.getMessage(de.evbenia.admin.I18NKeys.adminRole);
		assertNotEquals(de.evbenia.admin.I18NKeys.adminRole.getKey(), admin, "text from messages.properties");

		I18NMessage msg = new I18NMessage(I18NKeys.rulesForElementCellTxt, new I18NWrapper("Group A"));
		msg.addParameter(de.evbenia.admin.I18NKeys.adminRole);
		String text = I18NMessages.getMessage(msg);
		// An II18nMsg parameter is turned into its text before formatting, so the result equals
		// the key formatted with that text directly.
		assertEquals(text, I18NMessages.getMessage(I18NKeys.rulesForElementCellTxt, new Object[] { "Group A", admin }));
		assertTrue(text.indexOf("Group A") >= 0 && text.indexOf("Group A") < text.indexOf(admin), text);
		// No brace left means every placeholder got a value.
		assertFalse(text.contains("{"), text);

		// Wrapped text comes back unchanged, quotes and braces included.
		assertEquals("plain 'text' {0}", I18NMessages.getMessage(new I18NWrapper("plain 'text' {0}")));
		II18nMsg missing = () -> "no.such.Key";
		// An unknown key yields the key itself, parameters ignored; null yields an empty string.
		assertEquals("no.such.Key", I18NMessages.getMessage(missing, new Object[] { 1 }));
		assertEquals("", I18NMessages.getMessage(null));
	}

	@Test
	void mementoSavesAndLoadsAMessageAndRefusesOtherFiles() throws IOException {
		MessageOfTheDayMemento memento = new MessageOfTheDayMemento(null);
		MessageOfTheDayDescription msg = new MessageOfTheDayDescription(null);
		// Markup characters and a line break check that the XML round trip keeps text intact.
		msg.title = "Maintenance <Friday> & more";
		msg.text = "The system is down\nfrom 8 to 10.";
		// Dates are set as strings of milliseconds and come back as calendars with the same
		// millisecond value.
		msg.setStartDate("86400000");
		msg.setEndDate("1700000000000");
		StringWriter out = new StringWriter();
		memento.save(msg, out);

		MessageOfTheDayDescription loaded = (MessageOfTheDayDescription) memento.loadAndInstantiate(
				new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)));
		assertEquals(msg.title, loaded.title);
		assertEquals(msg.text, loaded.text);
		assertEquals(86400000L, loaded.startDate.getTimeInMillis());
		assertEquals(1700000000000L, loaded.endDate.getTimeInMillis());

		// Input that is not XML, or XML of another kind, loads as null rather than throwing.
		assertNull(memento.loadAndInstantiate(new ByteArrayInputStream("just text".getBytes())));
		assertNull(memento.loadAndInstantiate(new ByteArrayInputStream("<user title='x'/>".getBytes())));
	}
}
