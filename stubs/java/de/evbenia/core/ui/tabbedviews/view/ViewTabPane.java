// Headless stand-in of the platform's UI toolkit: the row of tabs on top of a frame.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.ui.figures.Figure;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tabs of a frame side by side.
 */
public class ViewTabPane extends Figure implements IViewMoveTarget {

	protected Figure bg = new Figure();

	protected Figure active = new Figure();

	private final List<ViewTab> tabs = new ArrayList<>();

	public ViewTabPane() {
		createContent();
	}

	/**
	 * Hook: adds the background and the marker of the active tab.
	 */
	protected void createContent() {
		add(bg);
		add(active);
	}

	public void addTab(ViewTab tab, int index) {
		tabs.add(index, tab);
		add(tab);
	}

	void removeTab(ViewTab tab) {
		tabs.remove(tab);
		remove(tab);
	}

	public int getTabCount() {
		return tabs.size();
	}

	/**
	 * A tab dropped on the pane goes into its frame.
	 */
	@Override
	public boolean acceptsTab(ViewTab tab) {
		return parent instanceof ViewFrame && ((ViewFrame) parent).acceptsTab(tab);
	}

	/**
	 * The tabs side by side in their preferred widths.
	 */
	@Override
	protected void layout() {
		int x = 0;
		for (ViewTab tab : tabs) {
			tab.setBounds(x, 0, tab.getPreferredSize());
			x += tab.bounds.width;
		}
	}
}
