// Headless stand-in of the platform's UI toolkit: the tab of a view; it keeps its view, frame and title.
package de.evbenia.core.ui.tabbedviews.view;

import de.evbenia.core.fonts.FontManager;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.ui.figures.CompositeImageFigure;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.ImageFigure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;

/**
 * The tab of one view in a frame.
 */
public class ViewTab extends Figure implements IViewMoveTarget {

	public IViewArea view;

	protected CompositeImageFigure bg;

	protected CompositeImageFigure primBg;

	protected Label text;

	protected Figure closeImage;

	protected Object activeFont;

	protected Object inactiveFont;

	/** whether the tab is a temporary one */
	public final boolean temp;

	ViewFrame frame;

	public ViewTab(IViewArea view, boolean temp) {
		this.view = view;
		this.temp = temp;
		if (view instanceof AbstractViewArea) {
			((AbstractViewArea) view).tab = this;
		}
		createContent();
	}

	/**
	 * Hook: whether the tab may be moved by the handler.
	 */
	public boolean acceptsHandler(ViewHandler handler) {
		return true;
	}

	/**
	 * A tab dropped on this tab goes into its frame.
	 */
	@Override
	public boolean acceptsTab(ViewTab tab) {
		return frame != null && frame.acceptsTab(tab);
	}

	/**
	 * Hook: adds the background, the title and the close image.
	 */
	protected void createContent() {
		add(bg = new CompositeImageFigure());
		add(text = new Label(view.getTitle()));
		add(closeImage = new ImageFigure("close"));
	}

	/**
	 * Sets the fonts of the active and the inactive state.
	 */
	protected void init() {
		if (activeFont == null) {
			activeFont = FontManager.getFont(9, 1);
			inactiveFont = FontManager.getFont(9, 0);
		}
	}

	public boolean isActive() {
		return frame != null && frame.getActiveTab() == this;
	}

	/**
	 * Removes the tab from its frame and tells the view it is closed.
	 */
	public void close() {
		if (frame != null) {
			frame.removeTab(this);
		}
		view.closed();
	}

	public ViewFrame getFrame() {
		return frame;
	}

	/**
	 * Shows the view's current title.
	 */
	public void titleChanged() {
		if (text != null) {
			text.setMsg(view.getTitle());
		}
	}

	/**
	 * The title's width plus room for the close image, 30 high.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return new Dimension(text == null ? 100 : text.getPreferredSize().width + 45, 30);
	}
}
