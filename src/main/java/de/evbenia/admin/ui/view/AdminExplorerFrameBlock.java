package de.evbenia.admin.ui.view;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewFrame;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Explorer block: only {@link AdminExplorerViewTab} instances are allowed.
 * 
 */
public class AdminExplorerFrameBlock extends ViewFrameBlock {

	private final AdminExplorerPane explorerPane;

	public ViewHandler viewHandler;

	/**
	 * Create frame block.
	 * 
	 * @param explorerPane reference to the explorer
	 */
	public AdminExplorerFrameBlock(AdminExplorerPane explorerPane) {
		this.explorerPane = explorerPane;
		// Only a 5 pixel gap at the bottom separates stacked explorer frames.
		FRAME_INSETS = new Insets(0, 0, 5, 0);
	}

	@Override
	public ViewFrame createFrame() {
		return new AdminExplorerFrame();
	}

	/**
	 * {@link ViewTab} specialized for explorer views.
	 * 
	 * @see de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock#getNewTab(de.evbenia.core.ui.tabbedviews.view.IViewArea, boolean)
	 */
	public ViewTab getNewTab(IViewArea view, boolean temp) {
		// The tab keeps the explorer pane so that closing it can hand the tab back instead of
		// discarding it.
		return new AdminExplorerViewTab(view, temp, explorerPane);
	}

	public ViewHandler getViewHandler() {
		// The handler is created lazily on first use because the root pane and its window may not
		// be known at construction time.
		if (viewHandler == null) {
			try {
				AdminWorkbenchWindow window = (AdminWorkbenchWindow) getRootPane().window;
				viewHandler = new AdminExplorerViewHandler(window, window);
				// no side insets for explorer tabs
				viewHandler.SIDE_INSETS.right = 0;
				viewHandler.SIDE_INSETS.left = 0;

			} catch (NullPointerException e) {
				// not yet attached to a window; the handler stays unset
			}
		}
		return viewHandler;
	}

	@Override
	public void removeFrame(ViewFrame frame) {
		// Frames are removed only inside a secondary window; in the main window the frame stays,
		// now empty, and its share drops to 0 on the next layout.
		if (frame.getRootPane().window instanceof AdminSecondaryWindow) {
			super.removeFrame(frame);
		} else {
			revalidate();
		}
	}

	/**
	 * Lays out the frames one below the other according to their shares.
	 * 
	 * @see de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock#layout()
	 */
	protected void layout() {
		// Frames with an active tab but a share of 0 get the average of the non-zero shares, and
		// then all shares are normalised to sum to 1. Example: shares 2 and 0 make an average of
		// 2, so both end at 2/4 = 0.5.
		List<ViewFrame> frames = getFrames();
		if (frames.isEmpty()) {
			return;
		}
		List<ViewFrame> toBeProportioned = new ArrayList<>();
		// calculate relation
		double cumulated = 0f;
		int count = 0;
		for (ViewFrame frame : frames) {
			if (frame.getActiveTab() != null) {
				cumulated += frame.share;
				if (frame.share == 0) {
					toBeProportioned.add(frame);
				} else {
					count++;
				}
			} else {
				// set share to 0 for empty frames
				frame.share = 0f;
			}
		}
		// With no non-zero share the average stays 1, so new frames split the height equally.
		double average = 1;
		if (count > 0) {
			average = cumulated / count;
		}
		if (cumulated > 0 && toBeProportioned.isEmpty()) {
			for (ViewFrame frame : frames) {
				if (!toBeProportioned.contains(frame)) {
					frame.share = frame.share / cumulated;
				}
			}
		}
		if (!toBeProportioned.isEmpty()) {
			// set new shares proportionally
			for (ViewFrame frame : toBeProportioned) {
				cumulated += average;
				frame.share = average;
			}
			for (ViewFrame frame : frames) {
				frame.share = frame.share / cumulated;
			}
		}
		// layout frames
		int pos = 0;
		for (ViewFrame frame : frames) {
			// The height is truncated to an int, so a few pixels can remain unused at the bottom.
			int height = (int) (bounds.height * frame.share);
			frame.setBounds(new Rectangle(0, pos, bounds.width, height)
					.shrink(FRAME_INSETS));
			pos += height;
		}
	}

}
