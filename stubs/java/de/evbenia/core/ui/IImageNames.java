// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui;

import de.evbenia.core.constants.RGB;

public interface IImageNames {

	RGB VIEW_TAB_ACTIVE_TEXT_COLOR = null;

	RGB VIEW_TAB_INACTIVE_TEXT_COLOR = null;

	RGB CELL_DFLT_BG = null;
}
