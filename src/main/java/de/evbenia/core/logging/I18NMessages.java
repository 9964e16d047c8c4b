package de.evbenia.core.logging;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;

import de.evbenia.core.notification.EventType;

/**
 * Texts of the message keys, read from {@code messages.properties} on the
 * class path. Each text is a {@link MessageFormat} pattern; parameters that
 * are messages themselves are resolved first. A key without text shows the
 * key.
 */
public class I18NMessages {

	/** notified when the language changes */
	public static final EventType LANGUAGE_CHANGED = new EventType("LANGUAGE_CHANGED");

	private static Properties texts;

	/**
	 * Loaded once on first use and then cached; synchronized so that parallel first calls load
	 * only once. A missing file leaves the table empty, so every key shows as itself.
	 */
	private static synchronized Properties getTexts() {
		if (texts == null) {
			Properties p = new Properties();
			try (InputStream in = I18NMessages.class.getResourceAsStream("/messages.properties")) {
				if (in != null) {
					p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			texts = p;
		}
		return texts;
	}

	/**
	 * The text of the message; "" for null.
	 */
	public static String getMessage(II18nMsg msg) {
		return getMessage(msg, null);
	}

	/**
	 * The text of the message with the given parameters; "" for null.
	 */
	public static String getMessage(II18nMsg msg, Object[] params) {
		if (msg == null) {
			return "";
		}
		// Wrapped text is shown unchanged and is never looked up or formatted.
		if (msg instanceof I18NWrapper) {
			return msg.getKey();
		}
		// A message formats itself with its own parameters. If parameters are passed here, they
		// replace its own and only its key is used.
		if (msg instanceof I18NMessage && (params == null || params.length == 0)) {
			return ((I18NMessage) msg).getText();
		}
		String text = getTexts().getProperty(msg.getKey());
		if (text == null) {
			return msg.getKey();
		}
		int given = params != null ? params.length : 0;
		MessageFormat format = new MessageFormat(text);
		// Pads the arguments up to the highest index the pattern uses. For example, "{0} of {2}"
		// with one parameter gives three arguments, and the last two become "".
		Object[] args = Arrays.copyOf(params != null ? params : new Object[0],
				Math.max(given, format.getFormatsByArgumentIndex().length));
		for (int i = 0; i < args.length; i++) {
			if (i >= given) {
				args[i] = ""; // a parameter the caller left out shows as nothing
			} else if (args[i] instanceof II18nMsg) {
				// Nested messages are turned into their text before formatting.
				args[i] = getMessage((II18nMsg) args[i]);
			}
		}
		return format.format(args);
	}
}
