// Headless stand-in of the platform's UI toolkit: the status line of a window (none is shown).
package de.evbenia.core.ui.workbench.view;

/**
 * Status line of a window.
 */
public class StatuslineArea {
}
