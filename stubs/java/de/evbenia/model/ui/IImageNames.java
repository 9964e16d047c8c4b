// Headless stand-in of the platform's UI toolkit: colour constants of the model views.
package de.evbenia.model.ui;

import de.evbenia.core.constants.RGB;

/**
 * Colours of the model views.
 */
public interface IImageNames {

	RGB HISTORY_MODIFIER_BG_COLOR = new RGB(230, 230, 200);
}
