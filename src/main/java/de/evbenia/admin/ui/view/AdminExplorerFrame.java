/*
 * A view frame that holds at most one view. addView and addTab forward only while getViewCount()
 * is zero, so later views or tabs are dropped without notice. It refuses every dropped tab, uses
 * an AdminExplorerTabPane and paints no foreground.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.core.ui.system.ui.Graphics;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewFrame;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.tabbedviews.view.ViewTabPane;

/**
 * Specialized frame holding a single explorer view; it accepts no dropped tabs.
 * 
 */
public class AdminExplorerFrame extends ViewFrame {

	public boolean acceptsTab(ViewTab tab) {
		return false;
	}

	protected ViewTabPane createViewTabPane() {
		return new AdminExplorerTabPane();
	}

	protected void paintForeground(Graphics g) {
		// no foreground
	}

	@Override
	public void addView(IViewArea view) {
		if (getViewCount() == 0) {
			super.addView(view);
		}
	}

	@Override
	public void addTab(ViewTab tab) {
		if (getViewCount() == 0) {
			super.addTab(tab);
		}
	}

}
