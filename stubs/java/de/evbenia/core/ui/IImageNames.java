// Headless stand-in of the platform's UI toolkit: the toolkit's colour constants.
package de.evbenia.core.ui;

import de.evbenia.core.constants.RGB;

/**
 * Colours of the toolkit.
 */
public interface IImageNames {

	RGB VIEW_TAB_ACTIVE_TEXT_COLOR = new RGB(0, 0, 0);

	RGB VIEW_TAB_INACTIVE_TEXT_COLOR = new RGB(96, 96, 96);

	RGB CELL_DFLT_BG = new RGB(255, 255, 255);
}
