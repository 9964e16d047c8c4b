/*
 * Loads messages.properties from the classpath and checks that every constant of four message
 * enums has a non-blank text in it. It collects every missing key before asserting, so one failure
 * lists them all. Three texts that the code compares with or formats are checked for their exact
 * values.
 */
package de.evbenia.admin.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import de.evbenia.admin.ui.control.AdminChangeEventKey;
import de.evbenia.core.logging.II18nMsg;

/**
 * Checks that messages.properties holds a text for every constant of the four I18N enums.
 */
public class MessagesTest {

	@Test
	public void everyKeyHasAText() throws Exception {
		Properties texts = new Properties();
		// getResourceAsStream returns null for a missing file, and load then fails.
		try (InputStream in = MessagesTest.class.getResourceAsStream("/messages.properties")) {
			texts.load(in);
		}
		List<II18nMsg> keys = new ArrayList<II18nMsg>();
		// The unqualified I18NKeys is the one in this package; the other two enums are written
		// with full names.
		keys.addAll(List.of(I18NKeys.values()));
		keys.addAll(List.of(AdminChangeEventKey.values()));
		keys.addAll(List.of(de.evbenia.admin.I18NKeys.values()));
		keys.addAll(List.of(de.evbenia.workbench.I18NKeys.values()));
		List<String> missing = new ArrayList<String>();
		for (II18nMsg key : keys) {
			// A constant whose key is null counts as missing, just like one with an empty or blank
			// text.
			String text = key.getKey() == null ? null : texts.getProperty(key.getKey());
			if (text == null || text.isBlank())
				missing.add(key + " (" + key.getKey() + ")");
		}
		assertTrue(missing.isEmpty(), "no text for " + missing);

		// the texts the code compares with or passes parameters into
		assertEquals("Administrator", texts.getProperty(de.evbenia.admin.I18NKeys.adminRole.getKey()));
		assertEquals("PROTECTED", texts.getProperty(de.evbenia.admin.I18NKeys.protectedGroup.getKey()));
		// The role name is the second argument but appears first in the text.
		assertEquals("Role B added to user a", MessageFormat.format(
				texts.getProperty(AdminChangeEventKey.userRoleAdded.getKey()), "a", "B"));
	}
}
