/*
 * Edits one group facade through a name field, a table of protected units with their privileges,
 * and a table of included roles. Built-in groups get a read-only name, a notice label and no role
 * table. The constructor builds the figures once, initialize binds them to a facade, and layout
 * reads that facade, so initialize must run before the first layout. Name edits are written back
 * through the facade. Notifications about changes to group, role or rule data refresh the matching
 * table and select the last element the event carries. The inner factory allows editing only of
 * the second privileges column, through a popup list.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.admin.ui.control.RoleFacade;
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
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.view.ICellEditorTemplate;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.PopupListEditorTemplate;
import de.evbenia.core.ui.treetable.view.templates.factories.DefaultCellTemplateFactory;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;

import java.util.List;

/**
 * Editor to process the details of an {@link de.evbenia.admin.access.entities.AccessGroup} (for the encapsulating facade).
 * 
 * <p>
 * The related details basically are:
 * <ul>
 * <li>name of the group</li>
 * <li>protected units assigned to the group</li>
 * <li>privileges (per unit)</li>
 * <li>included roles</li>
 * </ul>
 * 
 *
 */
public class GroupEditor extends AbstractViewArea implements IAdminEditor, IImageNames {

    private Label headlineLabel;
    private LabeledTextFigure groupName;
    private Label builtInLabel;
    private TreeTable privilegesTable;
    private TreeTable roleTable;

    private GroupFacade facade;
    /**
     * Set on the first layout, so the headline font and colour are applied only once.
     */
    private boolean initialized;

    /**
     * Instantiates the editor and initializes it.
     * 
     * @param facade the wrapper object for the {@link de.evbenia.admin.access.entities.AccessGroup}.
     * @return {@link GroupEditor} for the wrapper object.
     */
    public static IAdminEditor createEditor(GroupFacade facade) {
        // The factory method pairs construction with initialize, so the returned editor already
        // has a facade for layout and getTitle.
        GroupEditor editor = new GroupEditor();
        editor.initialize(facade);
        return editor;
    }

    /**
     * Instantiates the editor.
     */
    public GroupEditor() {
        createContent();
    }

    /**
     * Creates the necessary sub-figures and child-views.
     */
    public void createContent() {
        add(headlineLabel = new Label(I18NKeys.groupHeadline));
        add(groupName = new LabeledTextFigure(I18NKeys.groupName));
        add(builtInLabel = new Label(I18NKeys.groupBuiltInLabel));
        
        privilegesTable = new TreeTable();
        privilegesTable.makeSimpleList(true);
        privilegesTable.opaque = true;
        privilegesTable.bgColor = TABLE_BACKGROUND;
        privilegesTable.dndEnabled = true;
        ImageAdapter.adaptScrollbars(privilegesTable.scrolledArea);
        add(privilegesTable);
        
        roleTable = new TreeTable();
        // The role table is read-only; double-clicking a role opens its RoleEditor through
        // OpenAdminEditorTemplate.
        roleTable.templateFactory = new ReadonlyCellTemplateFactory(roleTable) {
            public ICellTemplate getTemplate(TreeCell cell) {
                return new OpenAdminEditorTemplate<RoleFacade>(table) {
                    protected IAdminEditor createEditor(RoleFacade key) {
                        return RoleEditor.createEditor(key);
                    }
                };
            }
        };
        roleTable.makeSimpleList(true);
        roleTable.opaque = true;
        roleTable.bgColor = TABLE_BACKGROUND;
        roleTable.dndEnabled = true;
        ImageAdapter.adaptScrollbars(roleTable.scrolledArea);
        add(roleTable);
    }
    
    /**
     * @see de.evbenia.core.ui.tabbedviews.view.AbstractViewArea#closed()
     */
    @Override
    public void closed() {
        // Both tables are deregistered from the find handler before the base close handling runs.
        FindHandler.getDefault().deactivateClient(privilegesTable);
        FindHandler.getDefault().deactivateClient(roleTable);
        super.closed();
    }

    /**
     * Called upon creation or reuse. This fills the layout with data.
     * 
     * @param facade wrapper object for the entity to be edited.
     */
    public void initialize(GroupFacade facade) {
        // If the editor already sits in a tab, the tab is told to refetch its title, which
        // getTitle derives from the facade name.
        this.facade = facade;
        groupName.setText(facade.name);
        if (tab != null) {
            tab.titleChanged();
        }
        
        // The privileges table gets a new factory for each facade, so its editor rules refer to
        // the current facade.
        privilegesTable.templateFactory = new CellTemplateFactory();
        privilegesTable.setBaseElement(facade);
        privilegesTable.enableFindFunction(I18NKeys.protectedUnitHeading);
        privilegesTable.pasteEnabled = true;
        // The unit connector is given its table before the table is initialised with that
        // connector.
        facade.unitConnector.referenceTable = privilegesTable;
        privilegesTable.init(facade.unitConnector);
        
        // For a built-in group the role table is hidden and never initialised with the facade's
        // roles connector.
        if (facade.isBuiltInGroup()) {
            groupName.text.readOnly = true;
            builtInLabel.setVisible(true);
            roleTable.setVisible(false);
        } else {
            groupName.text.readOnly = false;
            builtInLabel.setVisible(false);
            roleTable.setVisible(true);
            roleTable.setBaseElement(facade);
            roleTable.enableFindFunction(I18NKeys.roleName);
            roleTable.init(facade.rolesConnector);
        }
        
        hookListeners();
    }
    
    protected void layout() {
        if (!initialized) {
            headlineLabel.setFont(FontManager.getFont(EDITOR_HL_TEXT_HEIGHT,1));
            headlineLabel.fgColor = EDITOR_HL_TEXT_COLOR;
            initialized = true;
        }
        
        // For example, at 900×600 for a normal group, the tables start at x 10 and the privileges
        // table is 600-10 = 590 wide. The role table then starts at x 610 and is 900-610-10 = 280
        // wide. Both run down to 10 pixels above the bottom.
        Dimension size = bounds.getSize();
        // The headline sits at 10,10 with its preferred size for the full width, grown by 10 in
        // each direction.
        headlineLabel.setBounds(10,10, headlineLabel.getPreferredSize(size.width, -1).getExpanded(10, 10));
        
        Dimension nameSize = groupName.getPreferredSize();
        Dimension bSize = facade.isBuiltInGroup() ? builtInLabel.getPreferredSize() : new Dimension();
        
        Rectangle tableBnds = new Rectangle();
        // The name field goes below the headline with its preferred height (set further down), and
        // the table starts 10 pixels beneath it.
        tableBnds.setLocation( headlineLabel.bounds.getBottomLeft().translate(0, nameSize.height + 10) );
        // A built-in group has no role table, so the privileges table takes the full width instead
        // of two thirds.
        int tWidth = facade.isBuiltInGroup() ? size.width : 2*size.width/3;
        tableBnds.setSize( tWidth-10, size.height-tableBnds.y-10);
        
        if (facade.isBuiltInGroup()) {
            // The name field leaves room for the built-in label plus a 10-pixel gap. For example,
            // a table width of 890 and a label width of 100 give 780, and 760 after the further 20
            // below.
            nameSize.width = tableBnds.width - bSize.width -10;
        } else {
            nameSize.width = bounds.width - 20;
        }
        
        // A further 20 pixels are taken off the name width in both cases.
        nameSize.width -=20;
        
        groupName.setBounds( headlineLabel.bounds.getBottomLeft(), nameSize);
        
        if (facade.isBuiltInGroup()) {
            // The built-in label sits 10 pixels right of and 5 pixels below the name field's
            // top-right corner.
            builtInLabel.setBounds( groupName.bounds.getTopRight().translate(10, 5), bSize);
        }
        
        privilegesTable.setBounds(tableBnds);
        // tableBnds is reused for the role table: it keeps the same top and height, starts 10
        // pixels right of the privileges table and ends 10 pixels from the right edge.
        tableBnds.setLocation( privilegesTable.bounds.getTopRight().translate(10, 0));
        tableBnds.width = size.width - tableBnds.x -10;
        roleTable.setBounds(tableBnds);
    }
    
    /**
     * Adds all listeners to handle actions and processes.
     */
    private void hookListeners() {
        groupName.addEditListener( new EditListener.Stub() {
            public boolean applyEditorValue() {
                // The trimmed text goes to the facade, and the field is then reloaded from
                // facade.name so it shows the value the facade actually holds.
                String text = groupName.getText().trim();
                facade.setName( text); 
                groupName.setText(facade.name);
                return true;
            }
        });
        
        // When group data change, the name and tab title are reloaded, and the role table drops
        // its filters so refreshed rows are not hidden.
        Notifier.addListener( new Listener(this,AdminViewController.GROUP_DATA_CHANGED) {
            public void handleEvent(Notifier.Notification event) {  
                groupName.setText(facade.name);
                if (tab != null) {
                    tab.titleChanged();
                }
                roleTable.clearAllFilters();
                roleTable.refreshImmediately();
            }
        });
        
        Notifier.addListener( new Listener(this,AdminViewController.ROLE_DATA_CHANGED) {
            public void handleEvent(Notifier.Notification event) {
                roleTable.clearAllFilters();
                roleTable.refreshImmediately();
                
                // The last data object of the event is selected, so the most recent change is
                // highlighted.
                List<Object> list = event.getAllData();
                if (!list.isEmpty()) 
                    roleTable.selectElement( list.get( list.size() -1), true);
            }
        });
        
        Notifier.addListener( new Listener(this,AdminViewController.RULE_DATA_CHANGED) {
            public void handleEvent(Notifier.Notification event) {
                privilegesTable.clearAllFilters();
                privilegesTable.refreshImmediately();
                
                List<Object> list = event.getAllData();
                if (!list.isEmpty())
                    privilegesTable.selectElement( list.get( list.size() -1), true);
            }
        });
    }

    public II18nMsg getTitle() {
        return new I18NWrapper(facade.name);
    }

    /**
     * The facade itself is the view key.
     */
    public Object getViewKey() {
        return facade;
    }

    /**
     * Local cell template factory.
     * 
     *
     */
    class CellTemplateFactory extends DefaultCellTemplateFactory {
        /**
         * One popup editor instance is shared by every editable cell of the privileges table.
         */
        private final PopupListEditorTemplate listTemplate = new PopupListEditorTemplate();

        public CellTemplateFactory() {
            setTable(privilegesTable);
        }

        /**
         * Left empty because getEditorTemplate returns its own template rather than prepared ones.
         */
        @Override
        protected void createEditorTemplates() {
            // Not needed in this context.
        }

        public ICellEditorTemplate getEditorTemplate(TreeCell cell) {
            // Line data are cast to AccessRule, so every row of the privileges table must carry a
            // rule.
            TreeColumn column = cell.getColumn();
            AccessRule rule = (AccessRule) cell.line.data.getData();
            // Only the second column of a non-built-in group is editable, and only for rules the
            // facade allows; before the popup is returned, the column labels are set to that
            // rule's privilege levels. Any other cell gets null, so no editor is offered.
            if (!facade.isBuiltInGroup() && column == privilegesTable.mgr.columns.get(1) 
                    && facade.canEdit(rule)) {
                column.setLabels( facade.unitConnector.getEditLabels(facade.getPrivilegeLevels(rule)));
                return listTemplate;
            }
            return null;
        }
    }
}
