// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;

public class Button extends Figure {

	public Button(II18nMsg msg) {
	}

	public void addListener(Button.IButtonPressedListener listener) {
	}

	public void setEnabled(boolean enabled) {
	}

	public interface IButtonPressedListener {
		void buttonPressed();
	}
}
