/*
 * Adapts the tabbed-view drag handling to the administration workbench, supplying its own frame
 * blocks and secondary windows. findTarget must run before moveView: it stores the drop target in
 * the inherited target field, which moveView then reads. Explorer tabs may only be dropped onto
 * themselves, which opens them in a new frame of their current block; editor tabs keep the
 * inherited behaviour.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.ui.view.AdminEditorFrameBlock;
import de.evbenia.admin.ui.view.AdminEditorViewTab;
import de.evbenia.admin.ui.view.AdminExplorerViewTab;
import de.evbenia.admin.ui.view.AdminSecondaryWindow;
import de.evbenia.admin.ui.view.AdminWorkbenchWindow;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrame;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

/**
 * Developed to handle customized workbench views.
 * This includes nested Admin views.
 */
public class AdminViewHandler extends ViewHandler {
	
	protected final AdminWorkbenchWindow adminMainWindow;
	
	public AdminViewHandler(IViewTabWindow window, AdminWorkbenchWindow adminMainWindow) {
		super(window);
		this.adminMainWindow = adminMainWindow;
	}

	@Override
	public ViewFrameBlock createViewFrameBlock() {
		return new AdminEditorFrameBlock();
	}
	
	public IViewTabWindow createSecondaryWindow(ViewTab tab) {	
		return new AdminSecondaryWindow(adminMainWindow);
	}

	@Override
	public boolean findTarget(ViewTab tab, Point loc) {
		if (tab instanceof AdminExplorerViewTab) {
			Figure target = (Figure) findMoveTarget(window.getRootPane(), loc.getCopy());
			// The tab's own frame block is the target that moveView gives a new frame for the tab.
			this.target = target == tab ? (ViewFrameBlock) tab.getFrame().parent : null;
			if (target == tab) {
				// The indicator is placed over the tab's own bounds, converted to root-pane
				// coordinates because the indicator is added to the root pane.
				loc = target.bounds.getLocation();
				target.translateToRoot(loc);
				targetIndicator.setBounds(loc, tab.bounds.getSize());
				window.getRootPane().add(targetIndicator);
				targetIndicator.repaint();
				return true;
			}
		} else if (tab instanceof AdminEditorViewTab) {
			return super.findTarget(tab, loc);
		}
		// Reached for other tab kinds and for explorer tabs dropped elsewhere, where target has
		// just been set to null.
		return false;
	}
	
	@Override
	public void moveView(ViewTab tab) {
		if (tab instanceof AdminExplorerViewTab) {
			// A null target, left by a failed findTarget, makes the drop do nothing for explorer
			// tabs.
			if (target instanceof ViewFrameBlock) {
				ViewFrameBlock b = (ViewFrameBlock) target;
				ViewFrame frame = b.createFrame();
				b.addFrame(-1, frame);
				frame.addTab(tab);
			}
		} else {
			super.moveView(tab);
		}
	}

}
