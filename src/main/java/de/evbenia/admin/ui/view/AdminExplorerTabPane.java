/*
 * Tab pane for explorer frames. It removes the inherited background figure, keeps its width but
 * fixes its height to EXPLORER_TAB_HEIGHT, and holds a single AdminExplorerViewTab.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.tabbedviews.view.ViewTabPane;

/**
 * Specialized explorer pane. The pane discards the background image and keeps a fixed height.
 * 
 */
public class AdminExplorerTabPane extends ViewTabPane implements IImageNames {

	protected void createContent() {
		remove(bg);
	}

	protected void layout() {
		Dimension size = bounds.getSize();
		size.height = EXPLORER_TAB_HEIGHT;
		setSize(size);
		active.setSize(size);
	}

	@Override
	public void addTab(ViewTab tab, int index) {
		// Any tab after the first, and any tab of another type, is ignored without notice.
		if (getTabCount() == 0 && tab instanceof AdminExplorerViewTab)
			super.addTab(tab, index);
	}

	public boolean acceptsTab(ViewTab tab) {
		return false;
	}

}
