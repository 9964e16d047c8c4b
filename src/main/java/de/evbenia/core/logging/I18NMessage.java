package de.evbenia.core.logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A message key together with the parameters of its text.
 */
public class I18NMessage implements II18nMsg {

	private final II18nMsg key;

	private final List<Object> params;

	public I18NMessage(II18nMsg key, Object... params) {
		this.key = key;
		// A null varargs array gives an empty list. The copy can grow, which addParameter needs
		// because Arrays.asList has a fixed size.
		this.params = params != null ? new ArrayList<>(Arrays.asList(params)) : new ArrayList<>();
	}

	/**
	 * Append a parameter.
	 */
	public void addParameter(Object param) {
		params.add(param);
	}

	/**
	 * The key of the text.
	 */
	public String getKey() {
		return key.getKey();
	}

	/**
	 * The text with its parameters filled in.
	 */
	String getText() {
		// An empty list formats the key's text with no arguments, so placeholders show as nothing.
		return I18NMessages.getMessage(key, params.toArray());
	}
}
