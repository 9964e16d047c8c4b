// Headless stand-in of the platform's UI toolkit: the drawing context (nothing is drawn).
package de.evbenia.core.ui.system.ui;

/**
 * Drawing context.
 */
public class Graphics {
}
