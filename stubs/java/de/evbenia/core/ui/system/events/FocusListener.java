// Headless stand-in of the platform's UI toolkit: told when a figure gets the focus.
package de.evbenia.core.ui.system.events;

/**
 * Told about focus changes.
 */
public interface FocusListener {
	void focusGained(FocusEvent fe);
}
