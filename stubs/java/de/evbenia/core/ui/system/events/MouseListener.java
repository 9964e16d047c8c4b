// Headless stand-in of the platform's UI toolkit: told about mouse actions.
package de.evbenia.core.ui.system.events;

/**
 * Told about mouse actions.
 */
public interface MouseListener {
	void mouseReleased(MouseEvent me);
}
