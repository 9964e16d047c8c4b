// Headless stand-in of the platform's UI toolkit: a check box keeps its state and tells its listeners before it switches.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * A box with a text that is checked or not.
 */
public class Checkbox extends Figure {

	private final Label label;

	private boolean checked;

	private final List<SwitchableImageFigure.ISwitchImageListener> listeners = new ArrayList<>();

	public Checkbox(II18nMsg msg) {
		add(label = new Label(msg));
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the state without telling the listeners.
	 */
	public void setActive(boolean active) {
		checked = active;
	}

	public void addListener(SwitchableImageFigure.ISwitchImageListener listener) {
		listeners.add(listener);
	}

	/**
	 * The text beside the box.
	 */
	public II18nMsg getMsg() {
		return label.getMsg();
	}

	/**
	 * User input: the user clicks the box. The listeners run while it still has its old state
	 * (until one returns false), then it switches to the state that the click was to give it.
	 */
	public void click() {
		boolean switched = !checked;
		for (SwitchableImageFigure.ISwitchImageListener l : new ArrayList<>(listeners)) {
			if (!l.imageAboutToSwitch()) {
				break;
			}
		}
		checked = switched;
	}
}
