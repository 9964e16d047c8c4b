// Headless stand-in of the platform's UI toolkit: the explorer's cell templates, which run a line's command on a double-click.
package de.evbenia.model.ui.filters.view;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.templates.DoubleClickCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;
import de.evbenia.core.ui.workbench.explorer.ExplorerLineElement;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;

/**
 * Templates of an explorer: a double-click on a line runs the line's command for its element.
 */
public class ExplorerCellTemplateFactory extends DefaultCellTemplateFactory {

	public ExplorerCellTemplateFactory(ExplorerPane pane) {
	}

	@Override
	public ICellTemplate getTemplate(TreeCell cell) {
		return new DoubleClickCellTemplate(table) {
			@Override
			protected void handleDoubleClick(ITreeTableElement element) {
				if (element instanceof ExplorerLineElement && ((ExplorerLineElement) element).getCommand() != null)
					CommandDistributor.handleCommand(((ExplorerLineElement) element).getCommand(),
							new ActivityContext(element.getData()));
			}
		};
	}
}
