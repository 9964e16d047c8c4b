// Headless stand-in of the platform's UI toolkit: the explorer beside the views of a window, by default a tree table filled by a connector.
package de.evbenia.core.ui.workbench.explorer;

import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.treetable.control.IDataConnector;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;

/**
 * Explorer beside the views of a window: by default a tree table filled by a connector. The
 * constructor creates the content ({@link #addContent()}) and hooks the listeners.
 */
public class ExplorerPane extends Figure {

	private TreeTable table;

	private int explorerWidth;

	public ExplorerPane() {
		addContent();
		hookListeners();
	}

	/**
	 * Hook: creates the content; the default is the explorer table.
	 */
	protected void addContent() {
		add(table = new TreeTable());
	}

	/**
	 * Hook: adds the listeners; the default has none.
	 */
	protected void hookListeners() {
	}

	/**
	 * @return the figure showing the explorer; the default is the explorer table
	 */
	public Figure getMainFigure() {
		return table;
	}

	public void setExplorerWidth(int width) {
		explorerWidth = width;
	}

	/**
	 * Sets the template factory of the explorer table.
	 */
	public void setTemplateFactory(DefaultCellTemplateFactory factory) {
		factory.setTable(table);
		table.templateFactory = factory;
	}

	/**
	 * Fills the explorer table from the connector; a connector that is an activity provider
	 * gives its context menu.
	 */
	public void setConnector(IDataConnector connector) {
		table.init(connector);
	}

	public void refresh() {
		table.refresh();
	}
}
