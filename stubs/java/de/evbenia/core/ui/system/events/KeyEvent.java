// Headless stand-in of the platform's UI toolkit: a pressed key.
package de.evbenia.core.ui.system.events;

/**
 * A key press; the code of Enter is 10.
 */
public class KeyEvent {

	public int code;

	public KeyEvent(int code) {
		this.code = code;
	}
}
