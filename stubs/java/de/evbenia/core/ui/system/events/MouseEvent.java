// Headless stand-in of the platform's UI toolkit: a mouse action.
package de.evbenia.core.ui.system.events;

/**
 * A mouse action.
 */
public class MouseEvent {
}
