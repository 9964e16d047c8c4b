package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.control.AdminViewHandler;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.tabbedviews.view.ViewTabWindow;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.StatuslineArea;
import de.evbenia.core.undo.UndoService;

/**
 * View container for Administration editors.
 * 
 */
public class AdminSecondaryWindow extends ViewTabWindow {

	private final AdminWorkbenchWindow main;

	/**
	 * Create new secondary window.
	 * 
	 * @param parent reference to the parent window
	 */
	public AdminSecondaryWindow(AdminWorkbenchWindow parent) {
		super(parent);
		main = parent;
	}

	public StatuslineArea getStatuslineArea() {
		return null;
	}

	protected void addContent() {
		// A block or handler set beforehand, as createSecondaryWindow does for explorer windows,
		// is kept; the editor versions are only defaults.
		if (viewArea == null) {
			viewArea = new AdminEditorFrameBlock();
		}
		root.add(viewArea);
		if (viewHandler == null) {
			viewHandler = new AdminViewHandler(this, main);
		}
		viewHandler.prepareDropInNewWindow(viewArea);
	}

	public void addView(IViewArea view) {
		// Only admin editors are accepted; any other view is ignored.
		if (view instanceof IAdminEditor) {
			viewArea.addView(view);
		}
	}

	@Override
	public void doClose() {
		// special case on the explorer tab in combination with this window for the case
		// that the explorer is still being present: this case would leave a completely 
		// useless empty window on screen
		if (viewArea.getAllViewTabs().size() == 1) {
			ViewTab tab = viewArea.getFrames().get(0).getActiveTab();
			if (tab instanceof AdminExplorerViewTab) {
				((AdminExplorerViewTab) tab).close();
			}
		}
		super.doClose();
	}

	@Override
	protected void hookListeners() {
		super.hookListeners();

		Notifier.addListener(new Listener(this, WindowsManager.WINDOW_ACTIVATED) {
			public void handleEvent(Notifier.Notification event) {
				// The shared admin controller becomes the undo manager whenever this window is
				// activated.
				if (AdminSecondaryWindow.this == event.data) {
					// the registration of the admin controller as UndoManager is
					// done for both, the main and any secondary window
					UndoService.getDefault().registerUndoManager(main.controller);
				}
			}
		});
	}

}
