// Headless stand-in of the platform's UI toolkit: the template factory of a table whose cells are not edited.
package de.evbenia.core.ui.treetable.view.templates.factories;

import de.evbenia.core.ui.treetable.view.TreeTable;

/**
 * Template factory of a table whose cells are not edited.
 */
public class ReadonlyCellTemplateFactory extends DefaultCellTemplateFactory {

	public ReadonlyCellTemplateFactory(TreeTable table) {
		setTable(table);
	}
}
