// Headless stand-in of the platform's UI toolkit: moves dragged tabs between frames, blocks and windows.
package de.evbenia.core.ui.tabbedviews.process;

import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.view.IViewMoveTarget;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrame;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

/**
 * Handles the tabs of a window: {@link #findTarget(ViewTab, Point)} looks for the place a dragged
 * tab would go, {@link #moveView(ViewTab)} moves it there, or into a new window when there is none.
 */
public abstract class ViewHandler {

	protected IViewTabWindow window;

	/** marks the place a dragged tab would go */
	protected Figure targetIndicator = new Figure();

	/** the place found by the last findTarget, or null */
	protected IViewMoveTarget target;

	/** space left and right of frames */
	public Insets SIDE_INSETS = new Insets(0, 5, 0, 5);

	public ViewHandler(IViewTabWindow window) {
		this.window = window;
	}

	public abstract ViewFrameBlock createViewFrameBlock();

	public abstract IViewTabWindow createSecondaryWindow(ViewTab tab);

	/**
	 * Finds the target under the location (in root coordinates) that takes the tab, and marks it.
	 */
	public boolean findTarget(ViewTab tab, Point loc) {
		target = findMoveTarget(window.getRootPane(), loc.getCopy());
		if (target == null || !target.acceptsTab(tab) || !tab.acceptsHandler(this)) {
			target = null;
			return false;
		}
		Figure f = (Figure) target;
		Point p = f.bounds.getLocation();
		f.translateToRoot(p);
		targetIndicator.setBounds(p, f.bounds.getSize());
		window.getRootPane().add(targetIndicator);
		return true;
	}

	/**
	 * Moves the tab to the target found last: into a frame, a new frame of a block, or, without
	 * a target, a new window.
	 */
	public void moveView(ViewTab tab) {
		if (targetIndicator.parent != null) {
			targetIndicator.parent.remove(targetIndicator);
		}
		if (target instanceof ViewTab) {
			((ViewTab) target).getFrame().addTab(tab);
		} else if (target instanceof ViewFrame) {
			((ViewFrame) target).addTab(tab);
		} else if (target instanceof ViewFrameBlock) {
			ViewFrame frame = ((ViewFrameBlock) target).createFrame();
			((ViewFrameBlock) target).addFrame(-1, frame);
			frame.addTab(tab);
		} else if (target == null) {
			IViewTabWindow w = createSecondaryWindow(tab);
			if (w != null) {
				try {
					WindowsManager.getDefault().openSubWindow((WorkbenchWindow) w, null);
				} catch (CompositeProblemException e) {
					Logger.logError(e);
					return;
				}
				w.getRootBlock().getFrames().get(0).addTab(tab);
			}
		}
		target = null;
	}

	/**
	 * The deepest visible figure under the location (relative to root) that takes tabs.
	 */
	protected IViewMoveTarget findMoveTarget(Figure root, Point loc) {
		IViewMoveTarget found = root instanceof IViewMoveTarget ? (IViewMoveTarget) root : null;
		for (Figure child : root.getChildren()) {
			Rectangle b = child.bounds;
			if (child.isVisible() && loc.x >= b.x && loc.y >= b.y && loc.x < b.x + b.width && loc.y < b.y + b.height) {
				IViewMoveTarget t = findMoveTarget(child, loc.getCopy().translate(-b.x, -b.y));
				if (t != null) {
					found = t;
				}
			}
		}
		return found;
	}

	/**
	 * Gives the block of a new window a first frame for the tab to drop into.
	 */
	public void prepareDropInNewWindow(ViewFrameBlock block) {
		if (block.getFrames().isEmpty()) {
			block.addFrame(-1, block.createFrame());
		}
	}
}
