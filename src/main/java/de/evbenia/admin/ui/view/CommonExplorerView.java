package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.CommonExplorerConnector;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.facades.IFacade;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.find.FindHandler;
import de.evbenia.core.ui.tabbedviews.view.AbstractViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;

/**
 * Base class for access explorer displays as well as auditing explorer views.
 * 
 *
 * @param <E> Represents the entity data manages by the explorer view to be created.
 * @param <F> facade implementation wrapping objects of entity-type E.
 */
public abstract class CommonExplorerView <E,F extends IFacade<E>> extends AbstractViewArea implements IImageNames  {

    protected TreeTable table = new TreeTable();
    protected AdminViewController controller;
    protected CommonExplorerConnector<F, E> connector; 

    /**
     * This creates the general background and does some general initialization.
     */
    public CommonExplorerView() {
        // Runs content creation and listener setup from the base constructor, before any subclass
        // field initializers have run.
        createContent();
        hookListeners();
    }
    
    /**
     * Creates the basic layout.
     */
    protected void createContent() {
        opaque = true;
        bgColor = VIEW_BACKGROUND;
        
        // Replaces the table created by the field initializer; the table added here is the one
        // used from now on.
        add(this.table = new TreeTable());
        table.templateFactory = new ReadonlyCellTemplateFactory(table) {
            public ICellTemplate getTemplate(TreeCell cell) {
                return new OpenAdminEditorTemplate<F>(table) {
                    protected IViewArea createEditor(F key) {
                        // A new element is registered with the connector before its editor opens.
                        if (connector.isNew(key)) {
                            connector.newElementCreated(key);
                        }
                        return CommonExplorerView.this.createEditor(key);
                    }
                };
            }
        };
        
        // Double-clicking a row opens the editor via the template above; the find function uses
        // the view title as its label.
        table.makeSimpleList(false);
        table.enableFindFunction(getTitle());
        
        table.opaque = true;
        table.bgColor = TABLE_BACKGROUND;
        ImageAdapter.adaptScrollbars(table.scrolledArea);
    }
    
    /**
     * Called after instantiation. This should create all 
     * content that depends on the controller object to work.
     * 
     * @param controller Used to access model side information.
     */
    public void setController(AdminViewController controller) {
        this.controller = controller;
        // The connector is only available once a controller is set, so table init and the context
        // menu are deferred to this point.
        this.connector = getConnector(controller);
        table.dndEnabled = true;
        table.init(connector);
        table.setMenuProvider(getContextProvider());
    }

    /**
     * To be implemented by extending classes to return the concrete connector.
     * 
     * @param controller Used to access model side information.
     * @return connector used for processing the viewing's entity data.
     */
    protected abstract CommonExplorerConnector<F, E> getConnector(AdminViewController controller);
    
    protected void layout() {
        // Leaves a 3-pixel margin on every side: 6 pixels are taken from width and height.
        table.setBounds(3,3,bounds.getSize().shrink(6, 6));
    }

    public Dimension getPreferredSize(int wHint, int hHint) {
        return table.getPreferredSize();
    }

    /**
     * Explorer views do not have a unique key due a singleton character.
     */
    public Object getViewKey() {
        // A null key means views of this kind are not told apart by key.
        return null; // Explorer views are singletons.
    }
    
    /**
     * 
     * To be implemented by subclasses to add individual listeners.
     */
    protected abstract void hookListeners();
 
    /**
     * @see de.evbenia.core.ui.tabbedviews.view.IViewArea#activated()
     */
    public void activated() {
        table.setActiveTable(); 
    }
    
    /**
     * Returns the context menu provider for the explorer.
     * 
     * @return Current context menu provider.
     */
    protected abstract IActivityProvider getContextProvider();
    
    /**
     * Creates an dynamic view for the given investigated object. 
     * 
     * @param key Refers to the worked on entity.
     * @return {@link IViewArea} object as standalone dialog.
     */
    protected abstract IAdminEditor createEditor(F key);

    public void handleClose() {
        // Unregisters the table from the find handler so a closed view gets no find requests.
        FindHandler.getDefault().deactivateClient(table);
    }
    
}
