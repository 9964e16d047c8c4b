package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.RulesForElementConnector;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.dialogs.SynchronizedWithTableDialog;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;
import de.evbenia.core.ui.workbench.control.WindowKey;

/**
 * <p>
 * The dialog displays all access rules for a single element.
 * </p>
 *
 */
public class RulesForElementDialog extends SynchronizedWithTableDialog implements IImageNames 
{
	/**
	 * Prefix of every window key; the per-element keys built below all start with it, so a synced
	 * dialog and an unsynced one differ only by the appended element.
	 */
	private static final String KEY = RulesForElementDialog.class.getSimpleName();
	
	private final AdminViewController controller;
	private RulesForElementConnector connector;
	
	/** The table used to show the access rules. */
	private TreeTable table;
	
	/** The currently selected element */
	private Object element;
	
	public RulesForElementDialog(AdminViewController controller, TreeTable referenceTable)
	{
		super(referenceTable);
		
		this.controller = controller;
	}
	
	protected void addDialogContent2()
	{
		figureBar.add(table = new TreeTable());
		((FigureBar)figureBar).grabOrthogonal = true;
		
		table.makeSimpleList(false);
		ImageAdapter.adaptScrollbars(table.scrolledArea);
		
		table.templateFactory = new ReadonlyCellTemplateFactory(table)
		{
			public ICellTemplate getTemplate(TreeCell cell)
			{
				return new RulesForElementCellTemplate(table);
			}
		};
	}
	
	/**
	 * <p>
	 * Set the element. The table is refreshed automatically and the view is 
	 * layouted.
	 * </p>
	 * 
	 * @param element The new element (possibly <code>null</code>).
	 */
	public void setElement(Object element)
	{
		this.element = element;
		
		// The connector is created lazily on the first element, so refresh() before any
		// setElement() passes a null connector to table.init().
		if(connector == null)
			connector = new RulesForElementConnector(controller);
		
		connector.setElement(element);
		refresh();
	}
	
	@Override
	public void refresh()
	{
		// The table only exists once addDialogContent2() has run; before that there is nothing to
		// refresh and the call is skipped.
		if(table == null)
			return;
				
		setTitle(new I18NMessage(I18NKeys.rulesForElementTitle,new Object[]{element}));
		
		// The expand listener hooked in hookListeners expands all lines on the refresh that init
		// triggers.
		table.init(connector); 
		super.refresh();
	}
	
	/**
	 * <p>
	 * Helper method to create the key for an element.
	 * </p>
	 * 
	 * @param element The element (not <code>null</code>).
	 * @return The key for the Dialog (not <code>null</code>).
	 */
	public static WindowKey getWindowKey(Object element)
	{
		// Fails on a null element; the key embeds the element's toString(), so two elements with
		// equal text share one dialog.
		return new WindowKey(KEY+" -> "+element.toString());
	}
	
	/////////////////////////////////////////////////
	// Overwritten methods.
	
	@Override
	public WindowKey getKey()
	{
		String keyText = KEY;
		
		// While synced with the reference table, all elements share one key and one dialog;
		// unchecked, each element gets its own key.
		if(syncCheck != null && !syncCheck.isChecked())
			keyText += " -> "+element.toString();
		
		return new WindowKey(keyText);
	}
	
	@Override
	protected void hookListeners()
	{
		super.hookListeners();
		
		// The table is expanded again each time its lines and cells are refreshed.
		Notifier.addAsFirstListener(new Listener(this,table.mgr.LINES_AND_CELLS_REFRESHED,6)
					{
						public void handleEvent(Notifier.Notification event)
						{
							table.mgr.expandAll(null);
						}
		}); 
		
		Notifier.addAndRunListener(
						new Listener(this,table.mgr.LINES_AND_CELLS_REFRESHED,4)
						{
							public void handleEvent(Notifier.Notification event)
							{
								fit(getPreferredSize());
							}
						},null);
	}
	
	protected void focusCellChanged(TreeCell focusCell)
	{
		// Assumes every focused line in the reference table carries an AccessRule; any other data
		// type throws a ClassCastException.
		setElement(((AccessRule)focusCell.line.data.getData()).unit);
	}
}
