package de.evbenia.admin.ui.history.control;

import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.core.accessControl.IAdminHistoryDataRecord;
import de.evbenia.core.accessControl.ModifierRecord;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.utils.MapOfLists;
import de.evbenia.model.ui.IImageNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple list of timely sorted modifier records that allows expanding per modifier.
 */
public class AdminHistoryConnector extends FlatDataConnector<ModifierRecord> implements IImageNames {

	private final AdminHistoryManager mgr;
	/**
	 * Maps each section element to its displayed child entries; rebuilt completely on every root
	 * request.
	 */
	private MapOfLists<ITreeTableElement,ITreeTableElement> cacheMap = new MapOfLists<ITreeTableElement,ITreeTableElement>();

	/**
	 * Constructs the connector.
	 *
	 * @param mgr	the history data that is to be shown
	 */
	public AdminHistoryConnector(AdminHistoryManager mgr) {
		this.mgr = mgr;
		// Sections show expand boxes before their children have been requested.
		getColumn().showExpandState = true;		// show expand boxes from the very beginning
	}

	/**
	 * Returns the expandable modifier records.
	 * Generates internal lists of the child elements of each modifier record.
	 */
	public List<ITreeTableElement> getRootElements() {
		List<ITreeTableElement> sections = new ArrayList<ITreeTableElement>();
		refreshCache (sections);
		return sections;
	}

	/**
	 * Returns the history records for the given modifier record.
	 */
	public List<ITreeTableElement> getChildren (ITreeTableElement element) {
		if (element.getData() instanceof ModifierRecord) {
			// Children come only from the cache filled by getRootElements, so that must run first.
			return cacheMap.getElements (element);
		}
		return Collections.emptyList();
	}


	/**
	 * Matches the line by equality with the given element.
	 */
	public boolean isLineElement (ITreeTableElement line, Object element) {
		return line.equals (element);
	}

	/**
	 * Reverses the time-sorted keys so the newest modifier comes first; for keys [a,b,c] it
	 * returns [c,b,a].
	 */
	private Object[] getModifierRecords() {
		Object[] records = mgr.timeSorted.keyList();
		Object[] reverse = new Object[records.length];
		int j = 0;
		for (int i = records.length-1; i >= 0; i--) {
			reverse[j] = records[i];
			j++;
		}
		return reverse;
	}

	private void refreshCache (List<ITreeTableElement> list) {
		cacheMap.clear();
		Object[] records = getModifierRecords();
		for (int i = 0; i < records.length; i++) {
			ModifierRecord record = (ModifierRecord) records[i];
			List<ITreeTableElement> valids = new ArrayList<ITreeTableElement>();
			List<IAdminHistoryDataRecord> entries = getEntries (record);
			// Modifiers without any public entry are left out entirely and get no section.
			if (!entries.isEmpty()) {
				for (IAdminHistoryDataRecord entry : entries) {
					valids.add (new Element (entry));
				}
				// A new section element is created on each refresh, so earlier elements are not
				// keys in the new cache.
				Element section = new Element (record);
				// set cache
				if (list != null)
					list.add (section);
				List<ITreeTableElement> children = cacheMap.getList(section);
				children.clear();
				children.addAll (valids);
			}
		}
	}

	/**
	 * Gets all displayable history entries for the given modifier record.
	 */
	public List<IAdminHistoryDataRecord> getEntries (ModifierRecord record) {

		List<IAdminHistoryDataRecord> tElements = new ArrayList<IAdminHistoryDataRecord>();
		for (IAdminHistoryDataRecord entry : mgr.timeSorted.getElements (record)) {
			// Only public entries are shown.
			if (entry.isPublic()) {
				tElements.add (entry);
			}
		}
		return tElements;
	}

	/**
	 * Updates the cell content for the given element.
	 */
	public void updateCellContent (ITreeTableElement element, TreeCell cell, TreeColumn column) {
		if (column == null)
			return;
		if (element.getData() instanceof ModifierRecord) {
			cell.setText (element.getData().toString());
		}
		else if (element.getData() instanceof IAdminHistoryDataRecord) {
			cell.setText (element.getData().toString());
		}
	}

	class Element implements ITreeTableElement {
		public Object data;		// the modifier record of the section or a history entry
		public Element (Object data) {
			this.data = data;
		}
		public Object getData() {
			return data;
		}
		public String toString() {
			return data.toString();
		}
		public boolean isOfType (Object type) {
			// True when the data's class is a subclass of, or equal to, the class of the given
			// object.
			return type.getClass().isAssignableFrom (data.getClass());
		}
		public boolean takeoverContent (ITreeTableElement element) {
			return false;
		}
	}
}
