/*
 * Finds the rules in which a path occurs: the user picks a reference type, types a path in a text
 * field parsed by a NavRuleManager, and the matching rules appear in a read-only tree table.
 * addDialogContent builds the widgets, connector and rule manager; refresh refills the type list
 * from the metamodel's user types and reinitializes the table. hookListeners ties the type choice
 * to the rule manager's base type and runs a search when the path is applied. After each table
 * refresh every line is expanded and the dialog is refit.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.RuleOccurrenceConnector;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.dialogs.BaseDialog;
import de.evbenia.core.ui.figures.SelectionListFigure;
import de.evbenia.core.ui.figures.frames.TextFieldFrame;
import de.evbenia.core.ui.figures.labeled.LabeledAnyFigure;
import de.evbenia.core.ui.system.ui.Cursor;
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.core.ui.text.managed.ManagedTextFigure;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DefaultTextCellTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.environment.Environment;
import de.evbenia.model.evaluation.entities.operands.IOperand;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ruleparsing.process.NavRuleManager;
import de.evbenia.model.variables.process.VariablesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This dialog lists all rules in which the path entered for the chosen reference type occurs.
 *
 */
@SuppressWarnings("javadoc")
public class RuleOccurrenceDialog 
	extends BaseDialog 
	implements IImageNames {
	
	/**
	 * One fixed key shared by every instance of this dialog.
	 */
	public static final WindowKey KEY = new WindowKey(
			RuleOccurrenceDialog.class.getSimpleName());
	
	
	
	private Environment env;
	private NavRuleManager ruleMgr;
	private RuleOccurrenceConnector connector;
	private SelectionListFigure typeSelect;
	private ManagedTextFigure fig;
	private TreeTable table;
	private String name;
	
	
	// --- constructors -------------------------------------------------------------------
	
	
	/**
	 * Creates the dialog with a minimum size of 500 x 500.
	 * 
	 * @param env a <code>de.evbenia.environment.Environment</code>
	 * 
	 * @see BaseDialog
	 */
	public RuleOccurrenceDialog(Environment env) {
		super(116);
		this.env = env;
		setMinWidth(500);
		minHeight = 500;
	}

	
	
	
	// --- initialization -----------------------------------------------------------------

	
	
	protected void addDialogContent() {
		setTitle(new I18NMessage(I18NKeys.ruleOccurrenceTitle, new Object[]{name}));
		connector = new RuleOccurrenceConnector(env);
		// The rule manager parses against the global validation context of the "VariablesManager"
		// component, which must be a VariablesManager for this cast.
		ruleMgr = new NavRuleManager(((VariablesManager)env.getComponent(
				"VariablesManager")).globalContext.validationCtx);
		
		figureBar.add(new LabeledAnyFigure(I18NKeys.refTypeLabel, 
				typeSelect = new SelectionListFigure(false)));
		typeSelect.addFrame(new TextFieldFrame());
		typeSelect.setPopupDirection(4);
		
		fig = new ManagedTextFigure(true);
		LabeledAnyFigure labeled = new LabeledAnyFigure(I18NKeys.pathLabel, fig);
		figureBar.add(labeled);
		labeled.grabbing = true;
		// The path field's text is handled by ruleMgr, so getParsedRule and getOneLineText in the
		// edit listener read what the user typed.
		fig.setManager(ruleMgr);
		
		figureBar.add(table = new TreeTable());
		table.makeSimpleList(true);
		// Lets the table stretch inside the figure bar.
		table.stretching = true;
		ImageAdapter.adaptScrollbars(table.scrolledArea);
		
		table.templateFactory = new ReadonlyCellTemplateFactory(table) {
			public ICellTemplate getTemplate(TreeCell cell) {
				return new RuleOccurrenceCellTemplate(table);
			}
		};
	}
	
	
	@Override
	public void refresh() {
		// Nothing to fill before addDialogContent has created the table.
		if(table == null) return;
		
		// initialize selection table
		List<II18nMsg> typeNames = new ArrayList<II18nMsg>();
		// The first entry is a blank label ahead of the user type names.
		typeNames.add(new I18NWrapper(""));
		MetaModelManager mmm = (MetaModelManager)env.getComponent("MetaModelManager");
		// One label per user type from the metamodel manager, in the order getUserTypes returns
		// them.
		for(TypeDefinition td : mmm.getUserTypes()) {
			typeNames.add(new I18NWrapper(td.getName()));
		}
		typeSelect.setLabels(typeNames);
		
		// init fires LINES_AND_CELLS_REFRESHED, which triggers the expand listener of hookListeners.
		table.init(connector);
		
		super.refresh();
	}
	
	@Override
	public WindowKey getKey() {
		return KEY;
	}

	
	
	
	// --- listener handling --------------------------------------------------------------
	
	
	
	@Override
	protected void hookListeners() {
		super.hookListeners();
		
		// expand all when initializing
		Notifier.addAsFirstListener(new Listener(this, table.mgr.LINES_AND_CELLS_REFRESHED, 
				6) {
			public void handleEvent(Notifier.Notification notification) {
				table.mgr.expandAll(null);
			}
		});
		
		// to set position and size of the table
		Notifier.addAndRunListener(new Listener(this, table.mgr.LINES_AND_CELLS_REFRESHED,
				4) {
			public void handleEvent(Notifier.Notification event) {
				// Refits the dialog to its preferred size after each table refresh and once at
				// registration.
				fit(getPreferredSize());
			}
		}, null);
		
		typeSelect.addEditListener(new EditListener.Stub() {
			public boolean applyEditorValue() {
				// The key of the chosen label becomes the base type against which typed paths are
				// parsed.
				ruleMgr.setBaseType(typeSelect.getMsg().getKey());
				return true;
			}
		});
		
		fig.addEditListener(true, new EditListener.Stub() {
			public boolean applyEditorValue() {
				// Wait cursor for the search; it is reset to the default afterwards.
				setCursor(Cursor.WAIT);
				IOperand path = ruleMgr.getParsedRule().getCorrectPath();
				String rule = ruleMgr.getOneLineText();
				// With no one-line rule text the search and refresh are skipped and the table
				// keeps its previous results.
				if(!rule.isEmpty()) {
					connector.setElement(path, rule);
					// refresh rebuilds the type list and reinitializes the table with the
					// connector's new results.
					refresh();
				}
				setCursor(null);
				return true;
			}
		});
	}
	
	
	
	// --- inner classes ------------------------------------------------------------------
	

	
	
	/**
	 * Cell template for the rule occurrence table.
	 *
	 * @see TreeCell
	 */
	class RuleOccurrenceCellTemplate extends DefaultTextCellTemplate implements IImageNames {
	
		/**
		 * @see DefaultTextCellTemplate#DefaultTextCellTemplate(TreeTable)
		 */
		public RuleOccurrenceCellTemplate(TreeTable table) {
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
