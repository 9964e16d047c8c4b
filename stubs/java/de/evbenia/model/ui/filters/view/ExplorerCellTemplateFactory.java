// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.model.ui.filters.view;

import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;

public class ExplorerCellTemplateFactory extends DefaultCellTemplateFactory {

	public ExplorerCellTemplateFactory(ExplorerPane pane) {
	}
}
