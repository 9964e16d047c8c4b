// Headless stand-in of the platform's UI toolkit: a frame shows the active one of its tabs' views.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.system.ui.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab pane over the view of the active tab.
 */
public class ViewFrame extends Figure implements IViewMoveTarget {

	/** the part of the block's height the frame takes */
	public double share;

	private final ViewTabPane tabPane;

	private final List<ViewTab> tabs = new ArrayList<>();

	private ViewTab active;

	public ViewFrame() {
		add(tabPane = createViewTabPane());
	}

	/**
	 * Hook: makes the tab pane.
	 */
	protected ViewTabPane createViewTabPane() {
		return new ViewTabPane();
	}

	/**
	 * Hook: paints over the frame; nothing is painted here.
	 */
	protected void paintForeground(Graphics g) {
	}

	public int getViewCount() {
		return tabs.size();
	}

	/**
	 * Adds a tab for the view, made by the frame's block.
	 */
	public void addView(IViewArea view) {
		addTab(((ViewFrameBlock) parent).getNewTab(view, false));
	}

	/**
	 * Takes the tab from its former frame, adds it and makes it active.
	 */
	public void addTab(ViewTab tab) {
		if (tab.frame != null) {
			tab.frame.removeTab(tab);
		}
		tabs.add(tab);
		tab.frame = this;
		tabPane.addTab(tab, tabPane.getTabCount());
		setActiveTab(tab);
	}

	/**
	 * Removes the tab; the last remaining tab becomes active. An empty frame is removed from its
	 * block.
	 */
	public void removeTab(ViewTab tab) {
		if (!tabs.remove(tab)) {
			return;
		}
		tab.frame = null;
		tabPane.removeTab(tab);
		if (active == tab) {
			if (tab.view instanceof Figure) {
				remove((Figure) tab.view);
			}
			active = null;
			if (!tabs.isEmpty()) {
				setActiveTab(tabs.get(tabs.size() - 1));
			}
		}
		if (tabs.isEmpty() && parent instanceof ViewFrameBlock) {
			((ViewFrameBlock) parent).removeFrame(this);
		}
	}

	/**
	 * Shows the tab's view in the frame and tells the view it is active.
	 */
	public void setActiveTab(ViewTab tab) {
		if (active != null && active != tab && active.view instanceof Figure) {
			remove((Figure) active.view);
		}
		active = tab;
		if (tab.view instanceof Figure) {
			add((Figure) tab.view);
		}
		tab.view.activated();
	}

	public ViewTab getActiveTab() {
		return active;
	}

	/**
	 * The tabs in their order.
	 */
	public List<ViewTab> getTabs() {
		return new ArrayList<>(tabs);
	}

	/**
	 * Hook: whether a tab may be dropped into the frame.
	 */
	@Override
	public boolean acceptsTab(ViewTab tab) {
		return parent instanceof ViewFrameBlock && ((ViewFrameBlock) parent).acceptsTab(tab);
	}

	/**
	 * The tab pane 30 pixels high on top, the active view below.
	 */
	@Override
	protected void layout() {
		tabPane.setBounds(new Rectangle(0, 0, bounds.width, 30));
		if (active != null && active.view instanceof Figure) {
			((Figure) active.view).setBounds(new Rectangle(0, 30, bounds.width, bounds.height - 30));
		}
	}
}
