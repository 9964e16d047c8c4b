// Headless stand-in of the platform's UI toolkit: a button runs its listeners when pressed, if enabled.
package de.evbenia.core.ui.figures;

import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.logging.II18nMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * A push button.
 */
public class Button extends Figure {

	private final Label label;

	private boolean enabled = true;

	private final List<IButtonPressedListener> listeners = new ArrayList<>();

	public Button(II18nMsg msg) {
		add(label = new Label(msg));
	}

	public void addListener(Button.IButtonPressedListener listener) {
		listeners.add(listener);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The text on the button.
	 */
	public II18nMsg getMsg() {
		return label.getMsg();
	}

	public void setMsg(II18nMsg msg) {
		label.setMsg(msg);
	}

	/**
	 * User input: the user presses the button. A disabled or hidden button does nothing.
	 */
	public void press() {
		if (!enabled || !visible) {
			return;
		}
		for (IButtonPressedListener l : new ArrayList<>(listeners)) {
			l.buttonPressed();
		}
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return label.getPreferredSize().getExpanded(20, 8);
	}

	/**
	 * Told when the button is pressed.
	 */
	public interface IButtonPressedListener {
		void buttonPressed();
	}
}
