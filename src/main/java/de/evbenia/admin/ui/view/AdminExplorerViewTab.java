/*
 * Tab shown above each explorer view. It builds its own figures instead of the inherited ones and
 * is always drawn in the active style. It is never really closed: close() hands it back to the
 * AdminExplorerPane, which puts it back into its frame. acceptsTab accepts only the tab itself, so
 * a drag can only drop it where it already is.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewHandler;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.ui.figures.CompositeImageFigure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.SwitchableImageFigure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

/**
 * Specialized view tab containing an explorer.
 * 
 */
public class AdminExplorerViewTab extends ViewTab implements IImageNames {
	private final AdminExplorerPane explorerPane;
	SwitchableImageFigure icon;
	
	public AdminExplorerViewTab(IViewArea view, boolean temp, AdminExplorerPane explorer) {
		super(view, temp);
		explorerPane = explorer;
	}

	public boolean acceptsHandler(ViewHandler handler) {
		return AdminViewHandler.class.isInstance(handler);
	}
	
	public boolean acceptsTab(ViewTab tab) {
		if (tab == this) return true;
		else return false;
	}
	
	@Override
	protected void createContent() {
		// super.createContent() is not called, so bg, primBg and text are all created here. layout
		// uses bg and text without checking them.
		add(bg = new CompositeImageFigure());
		bg.setImages("explorer_section_middle",
				"explorer_section_middle",
				"explorer_section_right");
		add(primBg = new CompositeImageFigure());
		primBg.setImages("active_primary_tab_left",
				"active_primary_tab_middle",
				"active_primary_tab_right");
		add(text = new Label(view.getTitle()));
		add(this.icon = new SwitchableImageFigure(new String[]{"user", "role", "permissions"}));
		// Same index scheme as the editor tab: 1 for role views and 2 for group views, with no
		// call for any other view.
		if (view instanceof RoleExplorerView) icon.setActiveImage(1);
		if (view instanceof GroupExplorerView) icon.setActiveImage(2);
	}
	
	/**
	 * Re-layout specialized view tab; it is always drawn as active.
	 * 
	 * @see de.evbenia.core.ui.tabbedviews.view.ViewTab#layout()
	 */
	protected void layout() {
		this.init();
		Dimension size = bounds.getSize();
		bg.setSize(size);
		Dimension iSize = icon.bounds.getSize();
		icon.setBounds(EXPLORER_TAB_HORI_MARGIN, EXPLORER_TAB_TOP_MARGIN, iSize);
		text.setFont(activeFont);
		text.fgColor = VIEW_TAB_ACTIVE_TEXT_COLOR;
		Dimension tSize = text.getPreferredSize();
		// The title is capped to fit after 12 px plus the icon width plus a 5 px gap. Example: a
		// 150 px tab with a 16 px icon allows at most 117 px, so a 140 px title is cut to 117.
		tSize.width = Math.min(tSize.width,
				size.width - (12 + icon.bounds.width + 5));
		// The same 5 px gap follows the icon, and the title is centred vertically on it.
		text.setBounds(icon.bounds.getTopRight().translate(5,(iSize.height-tSize.height)/2), tSize);
	}
	
	/**
	 * Callback issued from the parent.
	 */
	@Override
	public void close() {
		// Instead of being removed, the tab goes back to its explorer frame.
		explorerPane.returnTab(this);
	}

	public boolean isActiveWindowTab() {
		return true;
	}

}
