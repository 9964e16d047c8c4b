/*
 * Main administration window. addContent places the editor frame block made by its
 * AdminViewHandler and an AdminExplorerPane in the root, and layout gives the block the area that
 * layoutExplorerPane leaves. Only IAdminEditor views are accepted. Listeners close the tabs of
 * deleted elements and register the controller with UndoService when this window is activated.
 * open reports lock files; doClose first closes the secondary windows and explorer views and
 * unregisters the controller.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.AdminViewHandler;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.StatuslineArea;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.core.undo.UndoService;

import java.util.List;
import java.util.Set;

/**
 * Main application window of the dedicated Administration Application. The window displays editors in viewArea
 * and Explorer on the side.
 * 
 */
public class AdminWorkbenchWindow extends WorkbenchWindow implements IViewTabWindow, IImageNames {

	public static final WindowKey KEY = new WindowKey(
			AdminWorkbenchWindow.class.getSimpleName());

	final AdminViewController controller;
	/**
	 * The handler is built with this window as both the tab window and the admin main window, and
	 * addContent asks it for the editor block.
	 */
	private final ViewHandler viewHandler = new AdminViewHandler(this, this);

	private ViewFrameBlock viewArea;

	/**
	 * Create the application window.
	 * 
	 * @param controller current controller
	 */
	public AdminWorkbenchWindow(AdminViewController controller) {
		// window style bits
		super(1136);
		
		this.controller = controller;
		// The window starts hidden.
		this.visible = false;
	}

	@Override
	public WindowKey getKey() {
		return KEY;
	}

	/**
	 * Used as parent for editors. 
	 * 
	 * @see de.evbenia.core.ui.tabbedviews.view.IViewTabWindow#getViewHandler()
	 */
	public ViewHandler getViewHandler() {
		return viewHandler;
	}

	@Override
	protected void addContent() {
		setTitle(I18NKeys.adminWindowTitle);
		
		// viewArea stays null until this runs, which is why layout checks it.
		root.add(viewArea = viewHandler.createViewFrameBlock());
		root.add(this.explorerPane = new AdminExplorerPane(controller));
		// The explorer width comes from the superclass field.
		this.explorerPane.setExplorerWidth(this.explorerWidth);
	}
	
	public ViewFrameBlock getRootBlock() {
		return viewArea;
	}

	public StatuslineArea getStatuslineArea() {
		return null;
	}

	public void addView(IViewArea view) {
		if (view instanceof IAdminEditor) {
			viewArea.addView(view);
		}
	}

	/**
	 * @see de.evbenia.core.ui.tabbedviews.view.IViewTabWindow#getAllViewTabs()
	 */
	public Set<ViewTab> getAllViewTabs() {
		return viewArea.getAllViewTabs();
	}
	
	/**
	 * Remove tab representing *this* object from view.
	 * 
	 * @param viewKey identification of the object
	 */
	private void closeView(Object viewKey) {
		for (ViewTab viewTab : viewArea.getAllViewTabs()) {
			// Keys are compared by identity, so an equal but distinct key object closes nothing.
			// Each matching tab is removed from its frame before its view is told it was closed.
			if (viewKey == viewTab.view.getViewKey()) {
				viewTab.getFrame().removeTab(viewTab);
				viewTab.view.closed();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Also checks for ill-released lock files and displays them.
	 */
	@Override
	public void open() {
		super.open();
		// An empty list shows nothing; otherwise every message goes on its own line in one dialog.
		List<II18nMsg> admins = controller.checkLockFiles();
		if (!admins.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (II18nMsg admin : admins) {
				sb.append(I18NMessages.getMessage(admin) + "\n");
			}
			Logger.showMessage(new I18NMessage(I18NKeys.adminLockMsg,
					new Object[]{sb.toString()}));
		}
	}

	/**
	 * In addition to the regular behaviour, the method closes any secondary window.
	 * 
	 * @see de.evbenia.core.ui.workbench.view.WorkbenchWindow#doClose()
	 */
	@Override
	public void doClose() {
		// Secondary windows are closed with notification before this window closes, so none is
		// left open without its main window.
		for (WorkbenchWindow window : WindowsManager.getDefault().getWindowsInSequence()) {
			if (window instanceof AdminSecondaryWindow) {
				window.closeWithNotify();
			}
		}
		((AdminExplorerPane) explorerPane).handleClose();
		UndoService.getDefault().unregisterUndoManager(controller);
		super.doClose();
	}

	/**
	 * @see de.evbenia.core.ui.workbench.view.WorkbenchWindow#layout()
	 */
	@Override
	protected void layout() {
		// Layout can run before addContent. The early return skips super.layout() too.
		if (viewArea == null) {
			return;
		}
		super.layout();
		viewArea.setBounds(layoutExplorerPane());
	}
	
	@Override
	public Dimension getPreferredClientSize(int wHint, int hHint) {
		// With no shell bounds yet, the size comes from the main window's shell bounds shrunk by
		// 100.
		if (getShellBounds().isEmpty()) {
			return WindowsManager.getDefault().mainWindow.getShellBounds().shrink(100).getSize();
		} else {
			return super.getPreferredClientSize(wHint, hHint);
		}
	}

	/**
	 * Register listeners.
	 * 
	 * @see de.evbenia.core.ui.workbench.view.WorkbenchWindow#hookListeners()
	 */
	@Override
	protected void hookListeners() {
		super.hookListeners();
		
		Notifier.addListener(new Listener(this, AdminViewController.ELEMENT_DELETED) {
			public void handleEvent(Notifier.Notification event) {
				// The event data is the deleted element's key, matched against each view's key.
				closeView(event.data);
			}
		});

		Notifier.addListener(new Listener(this, WindowsManager.WINDOW_ACTIVATED, 4) {
			public void handleEvent(Notifier.Notification event) {
				if (AdminWorkbenchWindow.this == event.data) {
					// The controller is registered as undo manager whenever this window becomes
					// active; secondary windows register the same controller.
					UndoService.getDefault().registerUndoManager(controller);
				}
			}
		});
	}
}
