// Headless stand-in of the platform's UI toolkit: a flat list connector whose lines can be deleted and receive drops.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.IActivityProvider;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.logging.II18nMsg;
import java.util.List;

/**
 * Flat connector whose lines can be deleted, reordered by a drop inside the list, and receive
 * elements dropped from outside. Its context menu offers the delete entry.
 */
public class FlatDataConnectorWithActions<T> extends FlatDataConnector<T> implements IActivityProvider, ITableDropHandler {

	/** Label of the delete entry of the context menu. */
	public II18nMsg DELETE_TOOLTIP;

	public FlatDataConnectorWithActions(List<T> elements, II18nMsg title, String field) {
		super(elements, title, field);
	}

	/**
	 * Hook: a line of the element was deleted. An {@link IDataElement} is hidden before; any
	 * other element is removed from the list after this call.
	 */
	protected void hiddenStateChanged(T element) {
	}

	/**
	 * Hook: whether a drop inside the list may move the element.
	 */
	protected boolean shallReorder(T element) {
		return true;
	}

	/**
	 * Hook: the element was moved (or added, then oldIndex is -1) by a drop; first is true until
	 * an element of the drop has changed its place.
	 */
	protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first) {
	}

	/**
	 * Hook: elements not in this list were dropped. The default adds the copy of each
	 * ({@link #copySourceElement}) that fits the list next to the target and reports it as added.
	 */
	@SuppressWarnings("unchecked")
	protected void dropOtherElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt, boolean copy, boolean link, int pos) {
		Object target = targetCtx.primaryElement;
		boolean first = true;
		for (Object source : sourceCtx.getElements()) {
			Object element = copySourceElement(source, link);
			if (getElementClass().isInstance(element) && !contains((T) element)) {
				add((T) element, (T) target, pos != 2);
				doReportMove(element, -1, indexOf((T) element), first);
				first = false;
				target = element;
				pos = 2;
			}
		}
	}

	/**
	 * Hook: the element to put into the list for a dropped source element.
	 */
	protected Object copySourceElement(Object source, boolean link) {
		return source;
	}

	/**
	 * Hook: adds the entries of the context menu; the default adds the delete entry.
	 */
	protected void fillContextMenu(MenuElementContainer menu, ActivityContext context) {
		Activity delete = new Activity(DELETE_TOOLTIP) {
			@Override
			public void run() {
				deleteElements(context.getElements());
			}
		};
		delete.image = "delete_sm";
		delete.context = context;
		menu.addElement(delete);
	}

	/**
	 * @return the context menu filled by {@link #fillContextMenu}
	 */
	@Override
	public MenuElementContainer getEntries(ActivityContext context) {
		MenuElementContainer menu = new MenuElementContainer();
		fillContextMenu(menu, context);
		return menu;
	}

	/**
	 * Deletes the lines of the given elements: an {@link IDataElement} is hidden, any other
	 * element removed; {@link #hiddenStateChanged} is called for each. Elements not in the list
	 * (the "NEW" row) are skipped.
	 */
	@SuppressWarnings("unchecked")
	public void deleteElements(List<Object> selected) {
		for (Object object : selected) {
			T element = (T) object;
			if (!contains(element))
				continue;
			if (element instanceof IDataElement) {
				((IDataElement) element).setHidden(true);
				hiddenStateChanged(element);
			} else {
				// The element is still in the list while the hook records its position.
				hiddenStateChanged(element);
				remove(element);
			}
		}
	}

	@Override
	public boolean canBeDropped(ActivityContext sourceCtx) {
		return isInsertEnabled(sourceCtx, null);
	}

	@Override
	public boolean isInsertEnabled(ActivityContext sourceCtx, ActivityContext targetCtx) {
		return true;
	}

	/**
	 * A drop of elements that are all in this list moves them next to the target (before it
	 * unless pos is 2, the following ones after the previous) and reports each move, first until
	 * one has changed its place; any other drop goes to {@link #dropOtherElements}.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleDropedElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt, boolean copy, boolean link, int pos) {
		if (!elements.containsAll(sourceCtx.getElements())) {
			dropOtherElements(sourceCtx, targetCtx, relPt, copy, link, pos);
			return;
		}
		Object target = targetCtx.primaryElement;
		boolean before = pos != 2;
		boolean first = true;
		for (Object source : sourceCtx.getElements()) {
			T element = (T) source;
			if (element == target) {
				before = false;
				continue;
			}
			if (!shallReorder(element))
				continue;
			int oldIndex = indexOf(element);
			add(element, (T) target, before);
			int newIndex = indexOf(element);
			doReportMove(element, oldIndex, newIndex, first);
			first &= oldIndex == newIndex;
			target = element;
			before = false;
		}
	}
}
