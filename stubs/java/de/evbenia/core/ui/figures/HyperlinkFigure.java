// Headless stand-in of the platform's UI toolkit: a link text that tells its mouse listeners when clicked.
package de.evbenia.core.ui.figures;

import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.system.events.MouseEvent;
import de.evbenia.core.ui.system.events.MouseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A clickable text.
 */
public class HyperlinkFigure extends Figure {

	private final Label label;

	private final List<MouseListener> listeners = new ArrayList<>();

	public HyperlinkFigure(II18nMsg msg) {
		add(label = new Label(msg));
	}

	public void addMouseListener(MouseListener listener) {
		listeners.add(listener);
	}

	public II18nMsg getMsg() {
		return label.getMsg();
	}

	/**
	 * User input: the user clicks the link (the mouse button is released over it).
	 */
	public void click() {
		for (MouseListener l : new ArrayList<>(listeners)) {
			l.mouseReleased(new MouseEvent());
		}
	}
}
