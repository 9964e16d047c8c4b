// Headless stand-in of the platform's UI toolkit: a tree table that builds its lines and cells from a data connector and takes user actions through public calls.
package de.evbenia.core.ui.treetable.view;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.treetable.control.CellActivityContext;
import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithActions;
import de.evbenia.core.ui.treetable.control.FlatEditingConnector;
import de.evbenia.core.ui.treetable.control.IDataConnector;
import de.evbenia.core.ui.treetable.control.ITableDropHandler;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.LineActivityContext;
import de.evbenia.core.ui.treetable.control.LineComparator;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.control.TreeLine;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.DoubleClickCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.PopupListEditorTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table of lines (a tree when the connector gives children) built from a data connector. Each
 * refresh asks the connector for the lines and the content of every cell, hands every cell to
 * the template of the {@link #templateFactory} and notifies
 * {@link Manager#LINES_AND_CELLS_REFRESHED}. The public calls at the end deliver the user's
 * mouse actions.
 */
public class TreeTable extends Figure {

	private static final int LINE_HEIGHT = 20;

	private static final int DEFAULT_COLUMN_WIDTH = 100;

	private static TreeTable activeTable;

	public DefaultCellTemplateFactory templateFactory;

	public Figure scrolledArea;

	public TreeTable.Manager mgr = new Manager();

	public TreeTable.SelectionManager selectionManager = new SelectionManager();

	public boolean showHeadlines;

	public boolean dndEnabled;

	public boolean pasteEnabled;

	public boolean stretching;

	private IDataConnector connector;

	private IActivityProvider menuProvider;

	private ITableDropHandler dropHandler;

	private Object baseElement;

	private boolean simpleList;

	private II18nMsg findTitle;

	/** Widest required cell width per column of the last refresh. */
	private final Map<TreeColumn, Integer> requiredWidths = new HashMap<TreeColumn, Integer>();

	public TreeTable() {
		add(scrolledArea = new Figure());
		templateFactory = new DefaultCellTemplateFactory();
		templateFactory.setTable(this);
		Notifier.addListener(new Listener(this, mgr.COLUMNS_CHANGED) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				refreshImmediately();
			}
		});
	}

	/**
	 * Sets the list style of the table.
	 */
	public void makeSimpleList(boolean simpleList) {
		this.simpleList = simpleList;
	}

	/**
	 * Enables the find function under the given title.
	 */
	public void enableFindFunction(II18nMsg title) {
		findTitle = title;
	}

	/**
	 * Takes the columns of the connector and builds the lines.
	 */
	public void init(IDataConnector connector) {
		this.connector = connector;
		mgr.columns = connector != null ? new ArrayList<TreeColumn>(connector.getColumns()) : new ArrayList<TreeColumn>();
		refreshImmediately();
	}

	/**
	 * Sets the source of the context menu; without one the connector's menu is used.
	 */
	public void setMenuProvider(IActivityProvider provider) {
		menuProvider = provider;
	}

	/**
	 * Sets the handler of drops; without one the connector handles them.
	 */
	public void setDropHandler(ITableDropHandler handler) {
		dropHandler = handler;
	}

	/**
	 * Sets the element that owns the lines; it is the target of a drop onto no line.
	 */
	public void setBaseElement(Object element) {
		baseElement = element;
	}

	/**
	 * Rebuilds the lines; the stand-in does it at once.
	 */
	public void refresh() {
		refreshImmediately();
	}

	/**
	 * Rebuilds lines and cells from the connector, sorts them, keeps the selection of elements
	 * still shown and notifies {@link Manager#LINES_AND_CELLS_REFRESHED}.
	 */
	public void refreshImmediately() {
		List<ITreeTableElement> selected = selectionManager.getSelectedElements();
		selectionManager.selected.clear();
		mgr.rootLines.clear();
		if (connector != null)
			addLines(mgr.rootLines, connector.getRootElements());
		mgr.sortHandler.sort(mgr.rootLines);
		for (ITreeTableElement element : selected) {
			TreeLine line = findLine(mgr.rootLines, element.getData());
			if (line != null)
				selectionManager.selected.add(line);
		}
		requiredWidths.clear();
		paint(mgr.rootLines, 0);
		Notifier.notify(mgr.LINES_AND_CELLS_REFRESHED, this);
	}

	/**
	 * No filter can be set in the stand-in, so none is to be cleared.
	 */
	public void clearAllFilters() {
	}

	/**
	 * Selects the line of the element alone and makes its first cell the focus cell
	 * ({@link Manager#FOCUS_CELL_CHANGED}); revealing it needs nothing here.
	 */
	public void selectElement(Object element, boolean reveal) {
		selectionManager.selected.clear();
		TreeLine line = findLine(mgr.rootLines, element);
		if (line != null) {
			selectionManager.selected.add(line);
			Notifier.notify(mgr.FOCUS_CELL_CHANGED, line.cells.isEmpty() ? null : line.cells.get(0));
		}
	}

	/**
	 * Makes this the table that receives find requests and keys.
	 */
	public void setActiveTable() {
		activeTable = this;
	}

	/**
	 * The width of all columns and the height of all shown lines (and the headline).
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		int width = 0;
		for (TreeColumn column : mgr.columns)
			width += column.optimalWidth && requiredWidths.containsKey(column) ? requiredWidths.get(column) : width(column);
		int lines = countShown(mgr.rootLines) + (showHeadlines ? 1 : 0);
		return new Dimension(width, lines * LINE_HEIGHT);
	}

	private void addLines(List<TreeLine> lines, List<ITreeTableElement> elements) {
		if (elements == null)
			return;
		for (ITreeTableElement element : elements) {
			TreeLine line = new TreeLine(element);
			for (TreeColumn column : mgr.columns) {
				TreeCell cell = new TreeCell(line, column);
				connector.updateCellContent(element, cell, column);
				line.cells.add(cell);
			}
			lines.add(line);
			addLines(line.children, connector.getChildren(element));
		}
	}

	/**
	 * Hands each cell to its template, line by line; returns the next row.
	 */
	private int paint(List<TreeLine> lines, int row) {
		for (TreeLine line : lines) {
			int x = 0;
			for (TreeCell cell : line.cells) {
				int width = width(cell.getColumn());
				ICellTemplate template = templateFactory.getTemplate(cell);
				if (template instanceof DefaultTextCellTemplate) {
					DefaultTextCellTemplate textTemplate = (DefaultTextCellTemplate) template;
					textTemplate.setCell(cell, new Rectangle(x, row * LINE_HEIGHT, width, LINE_HEIGHT));
					requiredWidths.merge(cell.getColumn(), textTemplate.getRequiredWidth(), Math::max);
				}
				x += width;
			}
			row = paint(line.children, row + 1);
		}
		return row;
	}

	private int width(TreeColumn column) {
		return column.width > 0 ? column.width : DEFAULT_COLUMN_WIDTH;
	}

	private int countShown(List<TreeLine> lines) {
		int count = lines.size();
		for (TreeLine line : lines)
			if (line.expanded)
				count += countShown(line.children);
		return count;
	}

	private TreeLine findLine(List<TreeLine> lines, Object element) {
		for (TreeLine line : lines) {
			if (connector.isLineElement(line.data, element))
				return line;
			TreeLine found = findLine(line.children, element);
			if (found != null)
				return found;
		}
		return null;
	}

	private List<Object> getSelectedData() {
		List<Object> elements = new ArrayList<Object>();
		for (ITreeTableElement element : selectionManager.getSelectedElements())
			elements.add(element.getData());
		return elements;
	}

	// --- user input -----------------------------------------------------------------------

	/**
	 * The user adds the line of the element to the selection (Ctrl+click).
	 */
	public void addToSelection(Object element) {
		TreeLine line = findLine(mgr.rootLines, element);
		if (line != null)
			selectionManager.selected.add(line);
	}

	/**
	 * The user double-clicks the line of the element: it is selected, and the template of its
	 * first cell gets the double-click.
	 */
	public void doubleClick(Object element) {
		selectElement(element, true);
		TreeCell cell = findLine(mgr.rootLines, element).cells.get(0);
		ICellTemplate template = templateFactory.getTemplate(cell);
		if (template instanceof DoubleClickCellTemplate)
			((DoubleClickCellTemplate) template).doubleClick(cell);
	}

	/**
	 * The user opens the context menu of the selected lines: on a cell of the given column, or
	 * with column -1 on the line itself.
	 *
	 * @return the entries of the menu provider, else of the connector; null when there are none
	 */
	public MenuElementContainer openContextMenu(int column) {
		List<Object> elements = getSelectedData();
		ActivityContext context = column < 0 ? new LineActivityContext(elements)
				: new CellActivityContext(elements, mgr.columns.get(column));
		IActivityProvider provider = menuProvider != null ? menuProvider
				: connector instanceof IActivityProvider ? (IActivityProvider) connector : null;
		return provider != null ? provider.getEntries(context) : null;
	}

	/**
	 * The user deletes the selected lines (delete key): the connector hides or removes their
	 * elements.
	 */
	public void deleteSelectedLines() {
		if (connector instanceof FlatDataConnectorWithActions) {
			((FlatDataConnectorWithActions<?>) connector).deleteElements(getSelectedData());
			refreshImmediately();
		}
	}

	/**
	 * The user opens the cell editor of the element's line in the given column and chooses the
	 * list entry with the given text; the connector applies it.
	 *
	 * @return false when the cell has no list editor or does not offer the entry
	 */
	public boolean chooseListEntry(Object element, int column, String entry) {
		TreeCell cell = findLine(mgr.rootLines, element).cells.get(column);
		ICellEditorTemplate editor = templateFactory.getEditorTemplate(cell);
		if (!(editor instanceof PopupListEditorTemplate) || !(connector instanceof FlatEditingConnector)
				|| !((PopupListEditorTemplate) editor).getEntries(cell).contains(entry))
			return false;
		((FlatEditingConnector<?>) connector).setValue(cell.line.data, cell.getColumn(), entry);
		refreshImmediately();
		return true;
	}

	/**
	 * The user drops the elements onto the line of the target element (null: onto no line, the
	 * base element is the target); pos 2 drops after the target line, other values before it.
	 * The drop handler, else the connector, takes them.
	 *
	 * @return false when the table or the handler refuses the drop
	 */
	public boolean drop(List<Object> elements, Object target, int pos) {
		List<Object> targets = new ArrayList<Object>();
		targets.add(target != null ? target : baseElement);
		ActivityContext sourceCtx = new LineActivityContext(elements);
		ActivityContext targetCtx = new LineActivityContext(targets);
		ITableDropHandler handler = dropHandler != null ? dropHandler
				: connector instanceof ITableDropHandler ? (ITableDropHandler) connector : null;
		if (!dndEnabled || handler == null || !handler.canBeDropped(sourceCtx)
				|| !handler.isInsertEnabled(sourceCtx, targetCtx))
			return false;
		handler.handleDropedElements(sourceCtx, targetCtx, new Point(0, 0), false, false, pos);
		refreshImmediately();
		return true;
	}

	/**
	 * The user clicks the headline of the column: the lines are sorted by it.
	 */
	public void clickHeadline(int column) {
		mgr.sortHandler.comp.setSortColumn(mgr.columns.get(column));
		refreshImmediately();
	}

	/**
	 * Lines, columns and events of a table.
	 */
	public static class Manager {
		/** Notified with the table after each rebuild of lines and cells. */
		public final EventType LINES_AND_CELLS_REFRESHED = new EventType("LINES_AND_CELLS_REFRESHED");

		/** Notified by whoever changed {@link #columns}; the table rebuilds. */
		public final EventType COLUMNS_CHANGED = new EventType("COLUMNS_CHANGED");

		/** Notified with the new focus cell when a line gets selected. */
		public final EventType FOCUS_CELL_CHANGED = new EventType("FOCUS_CELL_CHANGED");

		public List<TreeColumn> columns = new ArrayList<TreeColumn>();

		public TreeTable.SortHandler sortHandler = new SortHandler();

		private final List<TreeLine> rootLines = new ArrayList<TreeLine>();

		/**
		 * Expands the line of the element and all lines below it; null expands all lines.
		 */
		public void expandAll(Object element) {
			expand(rootLines, element, element == null);
		}

		private void expand(List<TreeLine> lines, Object element, boolean below) {
			for (TreeLine line : lines) {
				boolean hit = below || line.data.getData() == element;
				if (hit)
					line.expanded = true;
				expand(line.children, element, hit);
			}
		}

		/**
		 * @return the number of top level lines
		 */
		public int getLinesCount() {
			return rootLines.size();
		}

		public void setExpanded(TreeLine line) {
			line.expanded = true;
		}

		public TreeLine getRootLine(int index) {
			return rootLines.get(index);
		}

		/**
		 * @return the index of the top level line, -1 for any other
		 */
		public int getIndexOf(TreeLine line) {
			return rootLines.indexOf(line);
		}
	}

	/**
	 * Sorts lines of each level with its comparator once a sort column is chosen.
	 */
	public static class SortHandler {
		public LineComparator comp = new LineComparator();

		void sort(List<TreeLine> lines) {
			if (comp.getSortColumn() == null)
				return;
			lines.sort(comp);
			for (TreeLine line : lines)
				sort(line.children);
		}
	}

	/**
	 * The selected lines.
	 */
	public static class SelectionManager {
		private final Set<TreeLine> selected = new LinkedHashSet<TreeLine>();

		public Set<TreeLine> getAllSelectedLines() {
			return new LinkedHashSet<TreeLine>(selected);
		}

		public List<ITreeTableElement> getSelectedElements() {
			List<ITreeTableElement> elements = new ArrayList<ITreeTableElement>();
			for (TreeLine line : selected)
				elements.add(line.data);
			return elements;
		}
	}
}
