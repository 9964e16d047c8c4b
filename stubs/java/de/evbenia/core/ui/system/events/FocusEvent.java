// Headless stand-in of the platform's UI toolkit: a focus change.
package de.evbenia.core.ui.system.events;

/**
 * A figure got the focus.
 */
public class FocusEvent {
}
