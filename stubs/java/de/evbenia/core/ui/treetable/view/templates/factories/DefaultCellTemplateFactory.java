// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.view.templates.factories;

import de.evbenia.core.ui.treetable.view.TreeTable;

public class DefaultCellTemplateFactory {

	protected TreeTable table;

	public DefaultCellTemplateFactory() {
	}

	public void setTable(TreeTable table) {
	}

	protected void createEditorTemplates() {
	}
}
