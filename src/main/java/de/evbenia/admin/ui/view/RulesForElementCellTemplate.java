/*
 * Draws a tree cell as an icon followed by text, treating GroupFacade rows as groups with the
 * "permissions" image and the group background, and other rows with the "role" image. setCell
 * fills the text and colour, layoutText places icon and text, and getRequiredWidth adds the icon
 * width to the text width.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.figures.ImageFigure;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;

public class RulesForElementCellTemplate extends DefaultTextCellTemplate
		implements IImageNames {

	ImageFigure icon;
	
	public RulesForElementCellTemplate(TreeTable table) {
		super(table);
	}
	
	@Override
	public void setCell(TreeCell cell, Rectangle bounds) {
		boolean isGroup = cell.line.data.getData() instanceof GroupFacade;
		
		// The icon is created only on the first setCell, from that cell's kind; later calls keep
		// the same image.
		if(icon == null) add(icon = new ImageFigure(isGroup ? "permissions" : "role"));
		super.setCell(cell, bounds);
		
		text.setText(cell.getText());
		cell.bgColor = isGroup ? RULES_FOR_ELEMENTS_GROUP_BG_COLOR : CELL_DFLT_BG;
	}
	

	
	protected void layoutText(TreeColumn column, Point loc) {
		// Leaves 20 pixels for the expand marker in columns that show it.
		if(column.showExpandState) loc.translate(20, 0);
		Dimension iSize = icon.bounds.getSize();
		
		Dimension tSize = text.getPreferredSize();
		// Caps the text width so icon, a 4 pixel gap and 5 pixels of margin fit: with width 200, x
		// 20 and a 16 pixel icon the cap is 155.
		tSize.width = Math.min(tSize.width, 
				bounds.getSize().width - loc.x - iSize.width - 4 - 5);
		
		loc.y = 2;
		icon.setLocation(loc);
		// Text starts 4 pixels past the icon and is centred on it vertically: icon height 16 and
		// text height 12 move it down 2.
		loc.translate(iSize.width + 4, (iSize.height - tSize.height) / 2);
		text.setBounds(loc, tSize);
	}

	@Override
	public int getRequiredWidth() {
		// 0 until the first setCell has created the icon.
		if(icon == null) return 0;
		return super.getRequiredWidth() + icon.bounds.getSize().width + 4;
	}

}
