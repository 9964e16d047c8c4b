// Headless stand-in of the platform's UI toolkit: a window holding a block of tabbed views.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

import java.util.Set;

/**
 * A secondary window of tabbed views.
 */
public class ViewTabWindow extends WorkbenchWindow implements IViewTabWindow {

	public ViewFrameBlock viewArea;

	public ViewHandler viewHandler;

	/** the window it was opened from */
	public final WorkbenchWindow parentWindow;

	public ViewTabWindow(WorkbenchWindow parent) {
		super(0);
		parentWindow = parent;
	}

	@Override
	public ViewHandler getViewHandler() {
		return viewHandler;
	}

	@Override
	public ViewFrameBlock getRootBlock() {
		return viewArea;
	}

	@Override
	public void addView(IViewArea view) {
		viewArea.addView(view);
	}

	@Override
	public Set<ViewTab> getAllViewTabs() {
		return viewArea.getAllViewTabs();
	}

	/**
	 * The view block fills the window.
	 */
	@Override
	protected void layout() {
		super.layout();
		viewArea.setBounds(new Rectangle(0, 0, root.bounds.width, root.bounds.height));
	}
}
