/*
 * Opens an editor when a table row is double-clicked. It first asks the view manager to activate
 * an existing view for the row's data; only if that fails does it build an editor through the
 * subclass and add it to the admin workbench window.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.DoubleClickCellTemplate;
import de.evbenia.core.ui.workbench.control.WindowsManager;

/**
 * Double-click functionality to open an editor within the admin application.
 * 
 *
 * @param <E> Type of the element the editor is opened for.
 */
public abstract class OpenAdminEditorTemplate<E> extends DoubleClickCellTemplate {

    public OpenAdminEditorTemplate(TreeTable table) {
        super(table);
    }

    protected void handleDoubleClick(ITreeTableElement element) {
        // activateView returning false means no view was activated, so a new editor is created.
        if (!ViewWindowsManager.getDefault().activateView(element.getData())) {
            AdminWorkbenchWindow admWindow = (AdminWorkbenchWindow) WindowsManager.getDefault().
                    getWindow(AdminWorkbenchWindow.KEY);
            // The element data are cast to E without a check, so the subclass's E must match the
            // data type of the table rows.
            admWindow.addView( createEditor( (E) element.getData()));
        }
    }
    
    protected abstract IViewArea createEditor(E key);

}
