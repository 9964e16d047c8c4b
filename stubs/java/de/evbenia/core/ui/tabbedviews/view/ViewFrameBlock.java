// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.ui.figures.Figure;
import java.util.List;
import java.util.Set;

public abstract class ViewFrameBlock extends Figure {

	protected Insets FRAME_INSETS;

	public abstract ViewTab getNewTab(IViewArea view, boolean temp);

	public boolean acceptsTab(ViewTab tab) {
		return false;
	}

	public ViewFrame createFrame() {
		return null;
	}

	public void addFrame(int index, ViewFrame frame) {
	}

	public void removeFrame(ViewFrame frame) {
	}

	public List<ViewFrame> getFrames() {
		return null;
	}

	public void addView(IViewArea view) {
	}

	public Set<ViewTab> getAllViewTabs() {
		return null;
	}
}
