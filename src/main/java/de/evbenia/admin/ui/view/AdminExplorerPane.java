/*
 * Builds the explorer side of the admin window. addContent puts an AdminExplorerFrameBlock into
 * the pane and stacks three single-view AdminExplorerFrame instances in it, one each for the user,
 * role and group explorer views. returnTab puts a tab closed by its owner back into the frame of
 * its view, and handleClose passes window closing on to each view. The block is what getMainFigure
 * exposes.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.view.IViewMoveTarget;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;

/**
 * Specialized explorer.
 * 
 */
public class AdminExplorerPane extends ExplorerPane implements
		IViewMoveTarget {

	public ViewFrameBlock explorerBlock;

	private UserExplorerView userView;
	private RoleExplorerView roleView;
	private GroupExplorerView groupView;

	private AdminExplorerFrame userFrame;
	private AdminExplorerFrame roleFrame;
	private AdminExplorerFrame groupFrame;

	/**
	 * Create the pane.
	 * 
	 * @param controller current controller instance
	 */
	public AdminExplorerPane(AdminViewController controller) {
		setController(controller);
	}

	protected void addContent() {
		add(explorerBlock = new AdminExplorerFrameBlock(this));

		userFrame = new AdminExplorerFrame();
		explorerBlock.add(userFrame);
		userFrame.addView(userView = new UserExplorerView());

		roleFrame = new AdminExplorerFrame();
		explorerBlock.add(roleFrame);
		roleFrame.addView(roleView = new RoleExplorerView());

		groupFrame = new AdminExplorerFrame();
		explorerBlock.add(groupFrame);
		groupFrame.addView(groupView = new GroupExplorerView());

		// Labels are refreshed once, after all three frames and views exist.
		refreshLabels();
	}

	/**
	 * Register new controller. The pane is only visible with a controller.
	 * 
	 * @param controller controller to pass to the explorer views
	 */
	public void setController(AdminViewController controller) {
		// A null controller hides the pane and leaves the views with whatever controller they had
		// before.
		visible = controller != null;
		if (visible) {
			userView.setController(controller);
			roleView.setController(controller);
			groupView.setController(controller);
		}
	}

	public Figure getMainFigure() {
		return explorerBlock;
	}

	protected void hookListeners() {
		// no listeners
	}

	/**
	 * As a move target the pane refuses every tab, so explorer tabs cannot be dropped onto it.
	 */
	public boolean acceptsTab(ViewTab tab) {
		return false;
	}

	/**
	 * Reuse the tab.
	 * 
	 * @param tab tab containing the view
	 */
	public void returnTab(AdminExplorerViewTab tab) {
		// Views are matched by identity. A tab whose view is none of the three is ignored, and
		// because AdminExplorerFrame.addTab only adds to an empty frame, returning a tab to a
		// frame that still holds its view does nothing.
		if (tab.view == userView) {
			userFrame.addTab(tab);
		} else if (tab.view == roleView) {
			roleFrame.addTab(tab);
		} else if (tab.view == groupView) {
			groupFrame.addTab(tab);
		}
	}

	public void handleClose() {
		userView.handleClose();
		groupView.handleClose();
		roleView.handleClose();
	}

}
