/*
 * A tab for editor views that puts a switchable icon before the title and lays out icon, title and
 * close image differently when active and inactive. createContent picks the icon image from the
 * editor's type, and layout places the title to the right of the icon, centred on it vertically.
 * getPreferredSize adds room for the icon to the superclass width, and acceptsHandler allows only
 * an AdminViewHandler as owner.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewHandler;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.ui.figures.SwitchableImageFigure;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;

/**
 * Utilized by any kind of editor. The user of the tab is still responsible to assign a {@link de.evbenia.admin.ui.control.AdminViewHandler}
 * as owner.
 * 
 */
public class AdminEditorViewTab extends ViewTab implements IImageNames {

	SwitchableImageFigure icon;

	public AdminEditorViewTab(IViewArea view, boolean temp) {
		super(view, temp);
	}

	public boolean acceptsHandler(ViewHandler handler) {
		return AdminViewHandler.class.isInstance(handler);
	}

	@Override
	protected void createContent() {
		super.createContent();
		// Indices follow this array: 1 selects "role" for a RoleEditor and 2 selects "permissions"
		// for a GroupEditor. Any other view gets no setActiveImage call.
		add(icon = new SwitchableImageFigure(new String[]{"user", "role", "permissions"}));
		if (view instanceof RoleEditor) {
			icon.setActiveImage(1);
		}
		if (view instanceof GroupEditor) {
			icon.setActiveImage(2);
		}
	}

	protected void layout() {
		init();
		Dimension size = bounds.getSize();
		Dimension iSize = icon.bounds.getSize();
		text.setMsg(view.getTitle());
		// The width hint subtracts the 10 px left margin of the icon, 30 px kept for the close
		// image, the spacing and the icon width. Example: a 200 px tab with a 16 px icon leaves
		// 144 minus the spacing for the title.
		Dimension tSize = text.getPreferredSize(
				size.width - 10 - 30 - EDITOR_TAB_ICON_SPACING - icon.bounds.width,
				-1);

		if (isActive()) {
			// Set icon location
			icon.setBounds(10, EDITOR_TAB_ACTIVE_TOP_MARGIN, iSize);
			// Set text location
			text.setFont(activeFont);
			text.fgColor = VIEW_TAB_ACTIVE_TEXT_COLOR;
			// The y offset centres the title on the icon. Example: a 16 px icon and a 12 px title
			// give (16 - 12) / 2 = 2.
			text.setBounds(
					icon.bounds.getTopRight().translate(EDITOR_TAB_ICON_SPACING,
							(iSize.height - tSize.height) / 2), tSize);
			// Show background and set close image location
			bg.setVisible(true);
			// Only the active tab shows the background, and it is stretched to the full tab size.
			bg.setSize(size);
			closeImage.setLocation(new Point(size.width - 30, 2));

		} else {
			// Set icon location
			icon.setBounds(10, EDITOR_TAB_INACTIVE_TOP_MARGIN, iSize);
			// Set text location
			text.setFont(inactiveFont);
			text.fgColor = VIEW_TAB_INACTIVE_TEXT_COLOR;
			text.setBounds(
					icon.bounds.getTopRight().translate(EDITOR_TAB_ICON_SPACING,
							(iSize.height - tSize.height) / 2), tSize);
			// Hide background and set close image location
			bg.setVisible(false);
			// The close image stays 30 px from the right edge in both states, but sits at y 4
			// instead of 2 when the tab is inactive.
			closeImage.setLocation(size.width - 30, 4);
		}
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension size = super.getPreferredSize(wHint, hHint);
		// The size returned by super is widened in place, so the icon and its spacing are not
		// counted twice by the layout's text hint.
		size.width += icon.bounds.width + EDITOR_TAB_ICON_SPACING;
		return size;
	}

}
