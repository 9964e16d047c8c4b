// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.view;

import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.treetable.control.IDataConnector;
import de.evbenia.core.ui.treetable.control.ITableDropHandler;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.LineComparator;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.control.TreeLine;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;
import java.util.List;
import java.util.Set;

public class TreeTable extends Figure {

	public DefaultCellTemplateFactory templateFactory;

	public Figure scrolledArea;

	public TreeTable.Manager mgr;

	public TreeTable.SelectionManager selectionManager;

	public boolean showHeadlines;

	public boolean dndEnabled;

	public boolean pasteEnabled;

	public boolean stretching;

	public TreeTable() {
	}

	public void makeSimpleList(boolean flag) {
	}

	public void enableFindFunction(II18nMsg title) {
	}

	public void init(IDataConnector connector) {
	}

	public void setMenuProvider(IActivityProvider provider) {
	}

	public void setDropHandler(ITableDropHandler handler) {
	}

	public void setBaseElement(Object element) {
	}

	public void refresh() {
	}

	public void refreshImmediately() {
	}

	public void clearAllFilters() {
	}

	public void selectElement(Object element, boolean flag) {
	}

	public void setActiveTable() {
	}

	public static class Manager {
		public final EventType LINES_AND_CELLS_REFRESHED = null;

		public final EventType COLUMNS_CHANGED = null;

		public List<TreeColumn> columns;

		public TreeTable.SortHandler sortHandler;

		public void expandAll(Object element) {
		}

		public int getLinesCount() {
			return 0;
		}

		public void setExpanded(TreeLine line) {
		}

		public TreeLine getRootLine(int index) {
			return null;
		}

		public int getIndexOf(TreeLine line) {
			return 0;
		}
	}

	public static class SortHandler {
		public LineComparator comp;
	}

	public static class SelectionManager {
		public Set<TreeLine> getAllSelectedLines() {
			return null;
		}

		public List<ITreeTableElement> getSelectedElements() {
			return null;
		}
	}
}
