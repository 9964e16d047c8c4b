/*
 * Feeds a tree-table explorer with two fixed category rows, global and repository, whose children
 * are the manager's two message lists. Each row shows either a localized category key or the
 * message title. Each row also gets a small menu bar. The menu activities are built once, on the
 * first line context, and are then re-pointed at each new context before being returned. Creating,
 * copying and deleting go through the manager; after that the editor command is issued or the
 * affected views are closed.
 */
package de.evbenia.admin.ui.motd.control;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.handlers.OpenMessageOfTheDayEditorHandler;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.treetable.control.IDataConnector;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.LineActivityContext;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.workbench.explorer.ExplorerLineElement;
import de.evbenia.workbench.IImageNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageOfTheDayExplorerConnector implements IDataConnector, IActivityProvider, IImageNames {

	private final MessageOfTheDayManager mgr;

	/** columns to be shown on the tree-table control. */
	private ArrayList<TreeColumn> columns;

	public MessageOfTheDayExplorerConnector(MessageOfTheDayManager mgr) {
		super();
		this.mgr = mgr;
		// These two instances identify the root rows by reference in getChildren and
		// createMessage, so they must stay the same for the connector's whole life.
		globalCategory = new CategoryDescription(I18NKeys.globalSection);
		specificCategory = new CategoryDescription(I18NKeys.repositorySection);
	}

	public List<ITreeTableElement> getRootElements() {

		List<ITreeTableElement> sections = new ArrayList<ITreeTableElement>();
		sections.add(new ExplorerLineElement(globalCategory, null, true));
		sections.add(new ExplorerLineElement(specificCategory, null, true));

		return sections;
	}

	public List<ITreeTableElement> getChildren(ITreeTableElement element) {

		List<ITreeTableElement> children = new ArrayList<ITreeTableElement>();
		// Only category rows have children; message rows get an immutable empty list, and a
		// category that is neither known instance gets an empty mutable list.
		if (element.getData() instanceof CategoryDescription) {
			if (element.getData() == globalCategory) {
				// Children are rebuilt from the live manager lists on every call, so a copy
				// inserted by addBehind appears directly after its source row.
				for (MessageOfTheDayDescription motdd : mgr.globalMessages) {
					children.add(new ExplorerLineElement(motdd, OpenMessageOfTheDayEditorHandler.COMMAND, false));
				}
			} else if (element.getData() == specificCategory) {
				for (MessageOfTheDayDescription motdd : mgr.repositoryMessages) {
					children.add(new ExplorerLineElement(motdd, OpenMessageOfTheDayEditorHandler.COMMAND, false));
				}
			}
		} else {
			return Collections.emptyList();
		}

		return children;
	}

	public boolean isLineElement(ITreeTableElement line, Object element) {

		// The cast fails with a ClassCastException if a line is not an ExplorerLineElement.
		return ((ExplorerLineElement) line).equals(element);

	}

	private CategoryDescription globalCategory;
	private CategoryDescription specificCategory;

	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {

		Object descr = element.getData();

		if (descr instanceof CategoryDescription) {
			// Category rows show a translated key, message rows show the raw title, and any other
			// data leaves the cell untouched.
			cell.setMsg(((CategoryDescription) descr).key);
		} else {
			if (descr instanceof MessageOfTheDayDescription) {
				cell.setText(((MessageOfTheDayDescription) descr).title);

			}
		}

	}

	public List<TreeColumn> getColumns() {
		// Built lazily once; every later call returns the same cached list.
		if (columns == null) {
			columns = new ArrayList<TreeColumn>();

			// serve only a single column, set as tree column
			TreeColumn column = new TreeColumn(-1);
			column.showExpandState = true; // hook to be the tree column
			columns.add(column);

		}

		return columns;
	}

	public String getNewLineText() {
		return "";
	}

	/** declare bars and icons */
	private MenuElementContainer categoryIconBar;
	private MenuElementContainer messageIconBar;
	Activity newInCategoryIcon, newAfterMessageIcon, copyIcon, deleteIcon;

	/**
	 * A category selects the target list by identity (global or repository), a message row yields
	 * a blank or copied message placed right behind it, and anything else, null included, creates
	 * a repository message; the result is then opened in the editor.
	 */
	private void createMessage(ActivityContext context, boolean copy) {
		MessageOfTheDayDescription msg = null;
		if (context.primaryElement instanceof CategoryDescription) {
			msg = mgr.newMessage(context.primaryElement == globalCategory);
		} else if (context.primaryElement instanceof MessageOfTheDayDescription) {
			if (copy) {
				msg = mgr.copyMessage(((MessageOfTheDayDescription) context.primaryElement));
			} else {
				msg = mgr.newMessage(((MessageOfTheDayDescription) context.primaryElement));
			}
		} else {
			msg = mgr.newMessage(false);
		}

		ActivityContext ctx = new ActivityContext(msg);
		CommandDistributor.handleCommand(OpenMessageOfTheDayEditorHandler.COMMAND, ctx);

	}

	public boolean hasEntries(ActivityContext context) {
		// If this context exists we have some menu entries to show (either
		// at category column or at rows below).
		return true;
	}

	public MenuElementContainer getEntries(ActivityContext ctx) {
		// only contexts coming from a line
		if (ctx == null || ctx instanceof LineActivityContext == false)
			return null;
		// create menu entries for line-based context
		if (categoryIconBar == null) {
			// if menu entries are not yet created
			categoryIconBar = new MenuElementContainer();
			// run reads the context field at click time, not at creation, so it acts on whatever
			// context was assigned last.
			newInCategoryIcon = new Activity(I18NKeys.newMessage) {
				public void run() {
					createMessage(context, false);
				}
			};
			newInCategoryIcon.image = "new_view_sm";
			categoryIconBar.addElement(newInCategoryIcon);

			messageIconBar = new MenuElementContainer();
			newAfterMessageIcon = new Activity(I18NKeys.newMessage) {
				public void run() {
					createMessage(context, false);
				}
			};
			newAfterMessageIcon.image = "new_view_sm";
			messageIconBar.addElement(newAfterMessageIcon);

			copyIcon = new Activity(I18NKeys.copyMessage) {
				public void run() {
					createMessage(context, true);
				}
			};
			copyIcon.image = "copy_sm";
			messageIconBar.addElement(copyIcon);

			deleteIcon = new Activity(I18NKeys.deleteMessage) {
				public void run() {
					// The manager skips non-message elements, but closeActiveView is still called
					// for every selected element, category objects included.
					mgr.deleteMessages(context.getElements());
					for (Object obj : context.getElements()) {
						ViewWindowsManager.getDefault().closeActiveView(obj);
					}
				}
			};
			deleteIcon.image = "delete_sm";
			messageIconBar.addElement(deleteIcon);

		}
		// update the menu entries to show correct works on particular tagged
		// elements
		// this are reused for all entries in the column
		newInCategoryIcon.context = ctx;
		// The four activities are shared by all rows, so each call overwrites the context of the
		// previous row.
		newAfterMessageIcon.context = ctx;
		copyIcon.context = ctx;
		deleteIcon.context = ctx;

		// show copy and delete only for message elements
		if (ctx.primaryElement == null || ctx.primaryElement instanceof CategoryDescription) {
			// A null or category primary element gets only the "new" entry; message rows get new,
			// copy and delete.
			return categoryIconBar;
		} else {
			return messageIconBar;
		}
	}

}
