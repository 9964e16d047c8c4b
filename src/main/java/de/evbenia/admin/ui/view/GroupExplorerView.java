/*
 * Lists the access groups in the common explorer table. It takes the groups connector from the
 * controller and the context menu actions from it as well. Double-clicking opens a GroupEditor,
 * and the table refreshes whenever a group-data-changed notification arrives.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.CommonExplorerConnector;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;

/**
 * This viewing area represents the access groups for tabular display.
 * 
 */
public class GroupExplorerView extends CommonExplorerView<AccessGroup,GroupFacade>  {
        
    /**
     * This creates the general background and does some general initialization.
     */
    public GroupExplorerView() { }
    
    @Override
    protected CommonExplorerConnector<GroupFacade, AccessGroup> getConnector(AdminViewController controller) {
        // The connector is fetched and its field set to "name" only on the first call; later calls
        // return the cached one.
        if (connector == null) {
            connector = controller.getGroupsConnector();
            connector.field = "name";
        }
        return connector;
    }

    @Override
    public II18nMsg getTitle() {
        return I18NKeys.groupExplorerTitle;
    }

    @Override
    protected IAdminEditor createEditor(GroupFacade key) {
        // The explorer's double-click template calls this after any new-element handling in the
        // connector.
        return GroupEditor.createEditor(key);
    }

    @Override
    protected IActivityProvider getContextProvider() {
        return controller.getGroupExplorerActions();
    }

    /**
     * The base constructor calls this after createContent, so table already exists when the
     * listener is added.
     */
    @Override
    protected void hookListeners() {
        // Listener: Group data changed => table are refreshed.
        Notifier.addListener(new Listener(this,AdminViewController.GROUP_DATA_CHANGED) {
            public void handleEvent(Notifier.Notification event) {
                table.refresh();
            }
        });
        
    }

}
