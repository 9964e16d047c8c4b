/*
 * Shows a role's privilege tree in a read-only tree table inside a dialog that can follow a
 * reference table. When the reference table's focus cell changes, focusCellChanged passes the role
 * to setElement, which creates the connector on first use, stores the role name and calls refresh.
 * refresh sets the title, registers a listener that expands every line, then initializes the table
 * from the connector. refresh does nothing until addDialogContent2 has created the table.
 * hookListeners refits the dialog each time the table's lines and cells are refreshed.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.PrivilegeTreeConnector;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.dialogs.SynchronizedWithTableDialog;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.environment.Environment;

/**
 * This dialog shows the privilege tree of a role.
 * <p>
 * Additionally, it is possible to bind the tree to a reference table. In this case the dialog updates
 * its content as soon as another role is selected there.
 */
@SuppressWarnings("javadoc")
public class PrivilegeTreeDialog 
	extends SynchronizedWithTableDialog 
	implements IImageNames {
	
	/**
	 * Base of every window key of this dialog; getWindowKey and getKey append " -> " and a role
	 * name, so role "admin" gives "PrivilegeTreeDialog -> admin".
	 */
	public static final String KEY = PrivilegeTreeDialog.class.getSimpleName();
	
	
	
	
	private Environment env;
	private PrivilegeTreeConnector connector;
	private TreeTable table;
	/**
	 * Role name from the last setElement call, used in the title and in the unsynchronized window
	 * key.
	 */
	private String name;
	
	
	
	
	// --- constructors -------------------------------------------------------------------
	
	
	public PrivilegeTreeDialog(Environment env, TreeTable referenceTable) {
		super(referenceTable);
		this.env = env;
	}

	
	
	
	// --- initialization -----------------------------------------------------------------

	
	
	protected void addDialogContent2() {
		// The table exists only from here on, which is why refresh returns early before this
		// method has run.
		figureBar.add(table = new TreeTable());
		((FigureBar)figureBar).grabOrthogonal = true;
		
		table.makeSimpleList(true);
		ImageAdapter.adaptScrollbars(table.scrolledArea);
		
		table.templateFactory = new ReadonlyCellTemplateFactory(table) {
			public ICellTemplate getTemplate(TreeCell cell) {
				return new PrivilegeTreeCellTemplate(table);
			}
		};
	}
	
	
	protected void focusCellChanged(TreeCell cell) {
		// The focused line's data must be a RoleFacade, otherwise the cast throws a
		// ClassCastException.
		setElement((RoleFacade)cell.line.data.getData());
	}

	
	
	
	// --- public methods -----------------------------------------------------------------
	
	
	public void setElement(RoleFacade element) {
		// Created on the first call and reused for every later role, so all roles share one
		// connector.
		if(connector == null) connector = new PrivilegeTreeConnector(env);
		
		name = element.name;
		connector.setElement(element);
		
		refresh();
	}

	
	@Override
	public void refresh() {
		if(table == null) return;
		
		// The title is rebuilt from the current name on each refresh, so it follows role switches.
		setTitle(new I18NMessage(I18NKeys.privilegeTreeTitle, new Object[]{name}));
		// expand all when initializing
		Notifier.addAsFirstListener(new Listener(this, table.mgr.LINES_AND_CELLS_REFRESHED, 
				6) {
			// Registered before table.init below, so it is in place when init refreshes the lines
			// and every node gets expanded.
			public void handleEvent(Notifier.Notification notification) {
				table.mgr.expandAll(null);
			}
		});
		table.init(connector);
		
		super.refresh();
	}
	
	public static WindowKey getWindowKey(RoleFacade element) {
		return new WindowKey(KEY+" -> "+element.name);
	}
	
	@Override
	public WindowKey getKey() {
		String keyText = KEY;
		// Only an existing, unchecked sync box adds the role name, so a synchronized dialog keeps
		// the plain KEY while unsynchronized dialogs get one key per role.
		if(syncCheck != null && !syncCheck.isChecked()) keyText += " -> "+name;
		return new WindowKey(keyText);
	}

	
	
	
	// --- listener handling --------------------------------------------------------------
	
	
	
	@Override
	protected void hookListeners() {
		super.hookListeners();
		
		// to set position and size of the table
		Notifier.addAndRunListener(new Listener(this, table.mgr.LINES_AND_CELLS_REFRESHED,
				4) {
			public void handleEvent(Notifier.Notification event) {
				// Refits the dialog to its preferred size after each table refresh;
				// addAndRunListener also runs this once at registration.
				fit(getPreferredSize());
			}
		}, null);
	}
	
	
	
	
	// --- inner classes ------------------------------------------------------------------
	

	
	
	/**
	 * Cell template for the privilege tree table.
	 *
	 * @see TreeCell
	 */
	class PrivilegeTreeCellTemplate extends DefaultTextCellTemplate implements IImageNames {
	
		/**
		 * @see DefaultTextCellTemplate#DefaultTextCellTemplate(TreeTable)
		 */
		public PrivilegeTreeCellTemplate(TreeTable table) {
			super(table);
		}
		
		@Override
		public void setCell(TreeCell cell, Rectangle bounds) {
			// Read before super.setCell; any line with children counts as a group.
			boolean isGroup = cell.line.hasChildren();
			
			super.setCell(cell, bounds);
			
			text.setText(cell.getText());
			// Group lines get the group background, leaf lines the default cell background.
			cell.bgColor = isGroup ? RULES_FOR_ELEMENTS_GROUP_BG_COLOR : CELL_DFLT_BG;
		}
	}

}
