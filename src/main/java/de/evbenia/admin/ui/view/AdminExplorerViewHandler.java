package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.control.AdminViewHandler;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

/**
 * Specialized view handler for the explorer.
 * 
 */
public class AdminExplorerViewHandler extends AdminViewHandler {

	/**
	 * Create new view handler.
	 * 
	 * @param window new window container
	 * @param adminMainWindow reference to parent
	 */
	public AdminExplorerViewHandler(IViewTabWindow window,
			AdminWorkbenchWindow adminMainWindow) {
		super(window, adminMainWindow);
	}

	@Override
	public ViewFrameBlock createViewFrameBlock() {
		// This cast requires the main window's explorer pane to be an AdminExplorerPane.
		return new AdminExplorerFrameBlock(((AdminExplorerPane) adminMainWindow.explorerPane));
	}

	/**
	 * Creates and returns a new AdminSecondaryWindow.
	 * 
	 * @see de.evbenia.core.ui.tabbedviews.view.IViewMoveTarget#createSecondaryWindow(de.evbenia.core.ui.tabbedviews.view.ViewTab)
	 */
	@Override
	public IViewTabWindow createSecondaryWindow(ViewTab tab) {
		AdminSecondaryWindow window = new AdminSecondaryWindow(adminMainWindow);
		AdminExplorerFrameBlock block = new AdminExplorerFrameBlock(((AdminExplorerPane) adminMainWindow.explorerPane));
		window.viewArea = block;
		// The block and the window share this handler; because block.viewHandler is already set,
		// getViewHandler will not create another.
		block.viewHandler = window.viewHandler = new AdminExplorerViewHandler(window, adminMainWindow);
		return window;
	}

	/**
	 * Only explorer tabs are handled; outside a secondary window a tab can only be dropped onto itself.
	 * 
	 * @see de.evbenia.admin.ui.control.AdminViewHandler#findTarget(de.evbenia.core.ui.tabbedviews.view.ViewTab, de.evbenia.core.graphics.Point)
	 */
	@Override
	public boolean findTarget(ViewTab tab, Point loc) {
		if (tab instanceof AdminExplorerViewTab) {
			// Inside a secondary window any location counts as a valid target.
			if (tab.getRootPane().window instanceof AdminSecondaryWindow) {
				return true;
			}
			// In the main window the only target is the tab's own position, so dragging it can
			// only move it out into a new window.
			Figure target = (Figure) findMoveTarget(window.getRootPane(), loc.getCopy());
			if (target == tab) {
				// The indicator is placed on the tab's root coordinates, where it shows that the
				// drop leaves things as they are.
				loc = target.bounds.getLocation();
				target.translateToRoot(loc);
				targetIndicator.setBounds(loc, tab.bounds.getSize());
				window.getRootPane().add(targetIndicator);
				targetIndicator.repaint();
				return true;
			}
		}
		return false;
	}
}
