// Headless stand-in of the platform's UI toolkit: a block of frames, one below the other.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Frames of tabbed views. Its subclass decides which tab a view gets.
 */
public abstract class ViewFrameBlock extends Figure implements IViewMoveTarget {

	protected Insets FRAME_INSETS = new Insets(0);

	/**
	 * Hook: makes the tab for a view.
	 */
	public abstract ViewTab getNewTab(IViewArea view, boolean temp);

	/**
	 * Hook: whether a tab may be dropped into the block.
	 */
	@Override
	public boolean acceptsTab(ViewTab tab) {
		return true;
	}

	public ViewFrame createFrame() {
		return new ViewFrame();
	}

	/**
	 * Adds the frame at the index; -1 appends it.
	 */
	public void addFrame(int index, ViewFrame frame) {
		if (index < 0) {
			add(frame);
		} else {
			add(index, frame);
		}
	}

	public void removeFrame(ViewFrame frame) {
		remove(frame);
	}

	public List<ViewFrame> getFrames() {
		List<ViewFrame> frames = new ArrayList<>();
		for (Figure f : getChildren()) {
			if (f instanceof ViewFrame) {
				frames.add((ViewFrame) f);
			}
		}
		return frames;
	}

	/**
	 * Shows the view in the first frame, made when there is none.
	 */
	public void addView(IViewArea view) {
		List<ViewFrame> frames = getFrames();
		ViewFrame frame;
		if (frames.isEmpty()) {
			addFrame(-1, frame = createFrame());
		} else {
			frame = frames.get(0);
		}
		frame.addView(view);
	}

	public Set<ViewTab> getAllViewTabs() {
		Set<ViewTab> tabs = new LinkedHashSet<>();
		for (ViewFrame frame : getFrames()) {
			tabs.addAll(frame.getTabs());
		}
		return tabs;
	}

	/**
	 * Hook: the handler that moves the block's tabs, that of its window.
	 */
	public ViewHandler getViewHandler() {
		RootPane root = getRootPane();
		return root != null && root.window instanceof IViewTabWindow ? ((IViewTabWindow) root.window).getViewHandler() : null;
	}

	/**
	 * The frames one below the other in equal parts.
	 */
	@Override
	protected void layout() {
		List<ViewFrame> frames = getFrames();
		int pos = 0;
		for (ViewFrame frame : frames) {
			int height = bounds.height / frames.size();
			frame.setBounds(new Rectangle(0, pos, bounds.width, height).shrink(FRAME_INSETS));
			pos += height;
		}
	}
}
