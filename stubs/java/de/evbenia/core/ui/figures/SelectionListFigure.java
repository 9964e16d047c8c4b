// Headless stand-in of the platform's UI toolkit: a drop-down list that keeps its entries and the chosen one.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.figures.frames.TextFieldFrame;
import de.evbenia.core.ui.text.EditListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries of which one is chosen, the first one at the start.
 */
public class SelectionListFigure extends Figure {

	private List<II18nMsg> labels = new ArrayList<>();

	private int selected;

	private int popupDirection;

	private TextFieldFrame frame;

	private final List<EditListener> listeners = new ArrayList<>();

	public SelectionListFigure(boolean flag) {
	}

	public void addFrame(TextFieldFrame frame) {
		this.frame = frame;
	}

	public void setPopupDirection(int direction) {
		popupDirection = direction;
	}

	/**
	 * Sets the entries; the chosen position stays when the new list is long enough.
	 */
	public void setLabels(List<II18nMsg> labels) {
		this.labels = new ArrayList<>(labels);
		if (selected >= labels.size()) {
			selected = 0;
		}
	}

	public List<II18nMsg> getLabels() {
		return labels;
	}

	/**
	 * The chosen entry, or null when there are none.
	 */
	public II18nMsg getMsg() {
		return labels.isEmpty() ? null : labels.get(selected);
	}

	public void addEditListener(EditListener listener) {
		listeners.add(listener);
	}

	/**
	 * User input: the user chooses the entry at the index; then the edit listeners run.
	 */
	public void select(int index) {
		selected = index;
		EditListener.applyAll(listeners);
	}
}
