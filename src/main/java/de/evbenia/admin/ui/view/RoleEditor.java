/*
 * Edits one role: a headline, an editable role name, a built-in marker, a table of the role's
 * users and a table of its groups. createEditor first builds the figures through the constructor,
 * then initialize binds the facade, fills both tables from the facade's connectors and hooks
 * listeners; layout, getTitle and getViewKey read the facade, so initialize must run first.
 * Built-in roles get a read-only name, a visible marker and a hidden group table, and layout
 * widens the user table to use the space. Notifications about changed role, user or group data
 * refresh the name and tables.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.fonts.FontManager;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.find.FindHandler;
import de.evbenia.core.ui.tabbedviews.view.AbstractViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;

import java.util.List;

/**
 * Editor for Role objects.
 */
@SuppressWarnings("javadoc")
public class RoleEditor extends AbstractViewArea implements IAdminEditor, IImageNames {

    
    
    
    // --- member variables ---------------------------------------------------------------

    
    private Label headlineLabel;
    /**
     * Editable name field; edits are written back to the facade by the listener in hookListeners.
     */
    private LabeledTextFigure roleName;
    private Label builtInLabel;
    private TreeTable userTable, groupTable;

    /**
     * Role being edited; null until initialize, and layout, getTitle and getViewKey dereference
     * it.
     */
    private RoleFacade facade;
    
    
    /**
     * Set on the first layout so the headline font and colour are assigned only once.
     */
    private boolean initialized;
    
    
    
    // --- constructors -------------------------------------------------------------------
    
    
	public static IAdminEditor createEditor(RoleFacade facade) {
		RoleEditor editor = new RoleEditor();
		// initialize needs the figures that the constructor has already created.
		editor.initialize(facade);
		return editor;
	}
	
	
	/**
	 * Constructor initializes the editor.
	 */
	public RoleEditor() {
		super();
		createContent();
	}
	
	
	
	// --- initialization and control -----------------------------------------------------	
	
	
	protected void createContent() {
		add(headlineLabel = new Label(I18NKeys.roleHeadline));
		add(roleName = new LabeledTextFigure(I18NKeys.roleNameLabel));
		add(builtInLabel = new Label(I18NKeys.roleBuiltInLabel));
		
		userTable = new TreeTable();
		userTable.templateFactory = new ReadonlyCellTemplateFactory(userTable) {
			public ICellTemplate getTemplate(TreeCell cell) {
				// Cells of this table use a template whose createEditor hook builds a UserEditor
				// for the row's user.
				return new OpenAdminEditorTemplate<UserFacade>(table) {
					@Override
					protected IViewArea createEditor(UserFacade key) {
						return UserEditor.createEditor(key);
					}
				};
			}
		};
		userTable.makeSimpleList(true);
		userTable.opaque = true;
		userTable.bgColor = TABLE_BACKGROUND;
		// Drag and drop is switched on here; the drop handler comes from the facade in initialize.
		userTable.dndEnabled = true;
		ImageAdapter.adaptScrollbars(userTable.scrolledArea);
		add(userTable);
		
		groupTable = new TreeTable();
		groupTable.templateFactory = new ReadonlyCellTemplateFactory(groupTable) {
			public ICellTemplate getTemplate(TreeCell cell) {
				return new OpenAdminEditorTemplate<GroupFacade>(table) {
					@Override
					protected IViewArea createEditor(GroupFacade key) {
						return GroupEditor.createEditor(key);
					}
				};
			}
		};
		groupTable.makeSimpleList(true);
		groupTable.opaque = true;
		groupTable.bgColor = TABLE_BACKGROUND;
		groupTable.dndEnabled = true;
		ImageAdapter.adaptScrollbars(groupTable.scrolledArea);
		add(groupTable);
	}
	
	
	@Override
	public void closed() {
		// Unregisters both tables from the find handler, matching enableFindFunction in
		// initialize.
		FindHandler.getDefault().deactivateClient(userTable);
		FindHandler.getDefault().deactivateClient(groupTable);
		
		super.closed();
	}
	
	
	public void initialize(RoleFacade facade) {
		this.facade = facade;
		
		roleName.setText(facade.name);
		// tab is null until the editor is placed in a tab, so the title update is skipped then.
		if(tab != null) tab.titleChanged();
		
		userTable.setBaseElement(facade);
		userTable.enableFindFunction(I18NKeys.roleUserTableFindTitle);
		userTable.init(facade.userConnector);
		userTable.setMenuProvider(facade.getUserActions());
		userTable.setDropHandler(facade.getUserDropHandler());
		// Drops the user table's last column, so that table needs at least one column;
		// COLUMNS_CHANGED is then sent so the change takes effect.
		userTable.mgr.columns.remove(userTable.mgr.columns.size()-1);
		Notifier.notify(userTable.mgr.COLUMNS_CHANGED, null);
		
		// For a built-in role the group table is hidden and never initialized with a connector.
		if(facade.isBuiltInRole()) {
			roleName.text.readOnly = true;
			builtInLabel.setVisible(true);
			groupTable.setVisible(false);
		} else {
			builtInLabel.setVisible(false);
			groupTable.setBaseElement(facade);
			groupTable.enableFindFunction(I18NKeys.roleGroupTableHeading);
			groupTable.init(facade.groupConnector);
		}
		
		// Hooked after the facade is set, because every listener reads it.
		hookListeners();
	}

	
	protected void layout() {
		if(!initialized) {
			headlineLabel.setFont(FontManager.getFont(EDITOR_HL_TEXT_HEIGHT, 1));
			headlineLabel.fgColor = EDITOR_HL_TEXT_COLOR;
			initialized = true;
		}
		
		// Headline at (10, 10), sized to its preferred size for the editor width plus 10 in each
		// direction.
		headlineLabel.setBounds(10, 10, headlineLabel.getPreferredSize(bounds.width, -1)
				.getExpanded(10, 10));
		
		Dimension nameSize = roleName.getPreferredSize();
		// With bounds width 800 and preferred width 300, a built-in role gets max(300, 400) - 20 =
		// 380 and another role gets 800 - 20 - 20 = 760.
		if(facade.isBuiltInRole())
			nameSize.width = Math.max(nameSize.width, bounds.width / 2);
		else
			nameSize.width = bounds.width - 20;
		nameSize.width -= 20;
		roleName.setBounds(headlineLabel.bounds.getBottomLeft(), nameSize);
		
		if(facade.isBuiltInRole()) {
			Dimension bSize = builtInLabel.getPreferredSize();
			// The built-in marker sits 10 right and 5 down from the name field's top right corner.
			builtInLabel.setBounds(roleName.bounds.getTopRight().translate(10, 5), bSize);
		}
		
		Rectangle tableBnds = new Rectangle();
		tableBnds.setLocation(roleName.bounds.getBottomLeft().translate(0, 10));
		// Half the width and the remaining height minus 10; with bounds 800 x 600 and the name
		// ending at y 80 this gives 400 x 510 at y 90.
		tableBnds.setSize(bounds.width / 2, bounds.height - tableBnds.y - 10);
		
		// Built-in roles have no group table, so the user table grows: 400 becomes 680.
		if(facade.isBuiltInRole()) tableBnds.width *= 1.7d;
		
		userTable.setBounds(tableBnds);
		// The group table starts at the user table's right edge, takes the rest of the width and
		// is shrunk by 10 horizontally.
		tableBnds.setLocation(userTable.bounds.getTopRight());
		tableBnds.width = bounds.width - tableBnds.x;
		tableBnds.shrink(10, 0);
		if(!facade.isBuiltInRole()) groupTable.setBounds(tableBnds);
	}
	
	
	
	// --- listener handling --------------------------------------------------------------
	
	
	
	private void hookListeners() {
		roleName.addEditListener(new EditListener.Stub() {
			public boolean applyEditorValue() {
				// The trimmed text goes to the facade, and the field is reset from facade.name so
				// it shows the name the facade actually holds.
				String text = roleName.getText().trim();
				facade.setName(text);
				roleName.setText(facade.name);
				return true;
			}
		});
		
		// listener to refresh data
		Notifier.addListener(new Listener(this, AdminViewController.ROLE_DATA_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				roleName.setText(facade.name);
				// A changed role name also changes the tab title, which comes from getTitle.
				if(tab != null) tab.titleChanged();
				userTable.clearAllFilters();
				userTable.refresh();
				groupTable.clearAllFilters();
				groupTable.refresh();
			}
		});
		// selection update for sub tables
		Notifier.addListener(new Listener(this, AdminViewController.USER_DATA_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				userTable.clearAllFilters();
				userTable.refreshImmediately();
				List<Object> list = event.getAllData();
				// Selects the last object in the notification's data, if any, once the table has
				// been refreshed at once.
				if(!list.isEmpty()) userTable.selectElement(list.get(list.size()-1), true);
			}
		});
		Notifier.addListener(new Listener(this, AdminViewController.GROUP_DATA_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				groupTable.clearAllFilters();
				groupTable.refreshImmediately();
				List<Object> list = event.getAllData();
				// Same as for users: the last object in the notification's data is selected after
				// an immediate refresh.
				if(!list.isEmpty()) groupTable.selectElement(list.get(list.size()-1), true);
			}
		});
	}

	
	
	
	// --- IViewArea implementation -------------------------------------------------------

	
	@Override
	public II18nMsg getTitle() {
		// The role name is wrapped as the title text rather than looked up as a message key.
		return new I18NWrapper(facade.name);
	}
	
	@Override
	public Object getViewKey() {
		// The facade object itself is the view key of this editor.
		return facade;
	}
}
