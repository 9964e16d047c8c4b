// Headless stand-in of the platform's UI toolkit: a mouse cursor shape.
package de.evbenia.core.ui.system.ui;

/**
 * A mouse cursor.
 */
public class Cursor {

	public static final Cursor WAIT = new Cursor();
}
