// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.model.ui;

import de.evbenia.core.constants.RGB;

public interface IImageNames {

	RGB HISTORY_MODIFIER_BG_COLOR = null;
}
