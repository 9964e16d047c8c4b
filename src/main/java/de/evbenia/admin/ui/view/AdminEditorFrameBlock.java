package de.evbenia.admin.ui.view;

import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

/**
 * Specialized frame block in order to accept only {@link AdminEditorViewTab}.
 * 
 */
public class AdminEditorFrameBlock extends ViewFrameBlock {

	/**
	 * Every tab created by this block is an editor tab, so the acceptsTab check below holds for
	 * its own tabs too.
	 */
	public ViewTab getNewTab(IViewArea view, boolean temp) {
		return new AdminEditorViewTab(view, temp);
	}

	/**
	 * Tabs of any other type, such as explorer tabs, cannot be dropped into an editor block.
	 */
	public boolean acceptsTab(ViewTab tab) {
		return tab instanceof AdminEditorViewTab;
	}

}
