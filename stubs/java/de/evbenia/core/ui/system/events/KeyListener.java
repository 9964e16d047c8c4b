// Headless stand-in of the platform's UI toolkit: told about key presses.
package de.evbenia.core.ui.system.events;

/**
 * Told about key presses.
 */
public interface KeyListener {
	void keyPressed(KeyEvent ke);
}
