// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.workbench.explorer;

import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.treetable.control.IDataConnector;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;

public class ExplorerPane extends Figure {

	public ExplorerPane() {
	}

	public void setExplorerWidth(int width) {
	}

	public void setTemplateFactory(DefaultCellTemplateFactory factory) {
	}

	public void setConnector(IDataConnector connector) {
	}

	public void refresh() {
	}
}
