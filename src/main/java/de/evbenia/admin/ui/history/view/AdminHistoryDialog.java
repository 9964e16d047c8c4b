package de.evbenia.admin.ui.history.view;

import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.history.control.AdminHistoryConnector;
import de.evbenia.core.accessControl.ModifierRecord;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;
import de.evbenia.model.ui.IImageNames;

/**
 * Provides a treetable content for the user administration data history.
 */
public class AdminHistoryDialog extends WorkbenchWindow implements IImageNames {

	/**
	 * The key for the user administration history dialog.
	 */
	public static final WindowKey KEY = new WindowKey ("AdminHistoryDialog");

	private final Environment env;

	// Lazy instantiation
	private AdminHistoryManager mgr;
	private AdminHistoryConnector connector;
	private TreeTable table;

	/**
	 * Constructs the dialog for the given environment.
	 *
	 * @param env	the environment to be used
	 */
	public AdminHistoryDialog(Environment env) {
		// Layout size 500 x 700.
		super (116);
		this.env = env;
		setSize (new Dimension (500,700));
	}

	/**
	 * Adds the table and specifies the theme parameters.
	 */
	protected void addContent() {
		try {
			// Without a history manager the dialog gets no table and no title.
			mgr = (AdminHistoryManager) env.getComponent (AdminHistoryManager.class.getSimpleName());
		}catch (Exception e) {
			// history manager not available
			return;
		}
		setTitle (I18NKeys.historyDialogTitle);
		root.add (table = new TreeTable());

		table.makeSimpleList (false);

		ImageAdapter.adaptScrollbars (table.scrolledArea); 	// fitting sizes
		table.templateFactory = new ReadonlyCellTemplateFactory (table) {
			public ICellTemplate getTemplate (TreeCell cell) {
				DefaultTextCellTemplate template = new DefaultTextCellTemplate(table);
				// Section rows for a modifier get their own background color; entry rows keep the
				// default.
				if (cell != null && cell.line.data.getData() instanceof ModifierRecord) {
					cell.bgColor = AdminHistoryDialog.HISTORY_MODIFIER_BG_COLOR;
				}
				return template;
			}
		};
		table.enableFindFunction (I18NKeys.historyDialogTitle);
	}

	/**
	 * Refreshes the table; on first call initializes it and expands the first modifier entries on top.
	 */
	public void refresh() {
		// The first call creates the connector and hooks the expand listener before init, so the
		// initial line refresh already triggers it. Without a history manager there is no table.
		if (connector != null) {
			table.refresh();
		}
		else if (mgr != null) {
			connector = new AdminHistoryConnector (mgr);
			// Every refresh of lines and cells re-expands the top sections.
			Notifier.addListener (new Listener (this, table.mgr.LINES_AND_CELLS_REFRESHED, 2) {
				public void handleEvent (Notifier.Notification notification) {
					AdminHistoryDialog.this.expandFiveLines();
				}
			});
			table.init (connector);
		}
		super.refresh();
	}

	private void expandFiveLines() {
		// Expands at most the first five root lines; fewer when the table has fewer.
		for (int i = 0; i < Math.min (5, table.mgr.getLinesCount()); i++) {
			table.mgr.setExpanded (table.mgr.getRootLine (i));
		}
	}

	/**
	 * Nothing to do before closing.
	 */
	protected void aboutToClose() {

	}

	/**
	 * Specifies the key.
	 */
	public WindowKey getKey() {
		return KEY;
	}

	protected void layout() {
		super.layout();
		// The table is null when addContent returned early, so resizing is skipped then.
		try {
			table.setSize (root.bounds.getSize());
		}catch (NullPointerException e) {}
	}

}
