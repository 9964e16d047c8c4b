// Headless stand-in of the platform's UI toolkit: the frame drawn around a text field (nothing to keep).
package de.evbenia.core.ui.figures.frames;

/**
 * Frame of a text field.
 */
public class TextFieldFrame {
}
