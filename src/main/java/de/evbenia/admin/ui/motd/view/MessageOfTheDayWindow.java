/*
 * Shows a workbench window with an explorer pane, connected to the default message manager, and a
 * view frame block for message editors laid out beside it. The lazily built ViewHandler records
 * each tab its frame blocks create and forgets it on close, so only those tabs are accepted,
 * targeted or dropped into. No secondary windows are made, and addView takes only
 * MessageOfTheDayEditor views. A MODIFIED notification from the manager triggers refresh, which
 * also refreshes the explorer pane.
 */
package de.evbenia.admin.ui.motd.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayExplorerConnector;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayManager;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.tabbedviews.process.ViewHandler;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewTabWindow;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.explorer.ExplorerPane;
import de.evbenia.core.ui.workbench.view.StatuslineArea;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;
import de.evbenia.model.ui.filters.view.ExplorerCellTemplateFactory;

import java.util.HashSet;
import java.util.Set;

/**
 *  Message of the Day Window.
 *
 */
public class MessageOfTheDayWindow extends WorkbenchWindow implements IViewTabWindow {

	//////////////////////////////////
	// Fields
	//////////////////////////////////
	
	/**
	 * Key.
	 */
	public final static WindowKey KEY = new WindowKey(MessageOfTheDayWindow.class.getSimpleName());
	
	/**
	 * Handler for views opened here.
	 */
	private ViewHandler viewHandler;
	
	/**
	 * Area for the views opened here.
	 */
	private ViewFrameBlock viewArea;

	/**
	 * DataProvider.
	 */
	final MessageOfTheDayManager mgr;

	//////////////////////////////////
	// Construction
	//////////////////////////////////

	/**
	 * Create the message of the day window.
	 * 
	 * @param env {@link Environment}
	 */
	public MessageOfTheDayWindow(Environment env) {

		super(116);
		
		// The explorer connector is built from this shared default manager.
		mgr = MessageOfTheDayManager.getDefault();
		

		setSize(800, 600);
		setExplorerWidth(200);
		setTitle(I18NKeys.motdTitle);
	}
	
	//////////////////////////////////
	// Implementation
	//////////////////////////////////

	@Override
	public WindowKey getKey() {

		return KEY;
	}
	
	//////////////////////////////////
	// controlled
	//////////////////////////////////
	
	@Override
	public ViewHandler getViewHandler() {
		
		// Created once and reused, so the frame block made in addContent and the tabs'
		// acceptsHandler check refer to the same handler.
		if (viewHandler == null) {
			viewHandler = new ViewHandler(this) {
				// Holds the open tabs created by this handler's frame blocks.
				final Set<ViewTab> tabs = new HashSet<ViewTab>();
				@Override
				public ViewFrameBlock createViewFrameBlock() {
					
					return new ViewFrameBlock() {
						@Override
						public ViewTab getNewTab(IViewArea view, boolean temp) {
							
							ViewTab tab = new ViewTab(view, temp) {
								@Override
								public boolean acceptsHandler(ViewHandler handler) {
									
									// Identity check against this window's own handler, so tabs
									// are not handed to other windows' handlers.
									if (handler == MessageOfTheDayWindow.this.viewHandler) {
										return true;
									}
									return false;
								}
								@Override
								public void close() {
									
									// Removed before the close runs, so the set holds only open
									// tabs.
									tabs.remove(this);
									super.close();
								}
							};
							tabs.add(tab);
							return tab;
						}
						@Override
						public boolean acceptsTab(ViewTab tab) {
							
							return tabs.contains(tab);
						}
					};
				}
				@Override
				public IViewTabWindow createSecondaryWindow(ViewTab tab) {
					
					// Returns null, so this handler offers no separate window for a tab.
					return null;
				}
				@Override
				public boolean findTarget(ViewTab tab, Point loc) {
					
					// Tabs from elsewhere never find a drop target here.
					if (tabs.contains(tab)) {
						return super.findTarget(tab, loc);
					}
					return false;
				}
			};
		}
		return viewHandler;
	}

	@Override
	protected void addContent() {

		super.addContent();
		
		root.add(viewArea = getViewHandler().createViewFrameBlock());
		
		// Explorer
		root.add(explorerPane = new ExplorerPane());
		explorerPane.setExplorerWidth(explorerWidth);
		try {
			// The template factory and connector are set only if the connector constructor
			// succeeds.
			MessageOfTheDayExplorerConnector connector = new MessageOfTheDayExplorerConnector(mgr);
			explorerPane.setTemplateFactory(new ExplorerCellTemplateFactory(explorerPane));
			explorerPane.setConnector(connector);
		} catch (Exception e) {
			// explorer stays without connector if it cannot be created
		}
	}

	@Override
	public void refresh() {

		super.refresh();
		explorerPane.refresh();
	}

	@Override
	public ViewFrameBlock getRootBlock() {
		
		return viewArea;
	}

	@Override
	public StatuslineArea getStatuslineArea(){ 

		// This window has no status line area.
		return null;
	}

	@Override
	public void addView(IViewArea view) {

		// Views of any other type are ignored without notice.
		if (view instanceof MessageOfTheDayEditor) {
			viewArea.addView(view);
		}
	}

	@Override
	public Set<ViewTab> getAllViewTabs() {
		
		return viewArea.getAllViewTabs();
	}
	
	//////////////////////////////////
	// Implementation Layout
	//////////////////////////////////

	@Override
	protected void layout() {

		// layout can run before addContent has made the view area; nothing is placed until then.
		if (viewArea == null) {return;}
		super.layout();
		// The view area gets the rectangle layoutExplorerPane returns.
		viewArea.setBounds(layoutExplorerPane());
	}

	@Override
	protected void hookListeners() {

		super.hookListeners(); 
		
		// The listener is registered with this window as its owner.
		Notifier.addListener(new Listener(this, MessageOfTheDayManager.MODIFIED) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				
				refresh();
		}});
	}
}
