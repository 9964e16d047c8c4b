package de.evbenia.admin.history.process;

import de.evbenia.core.accessControl.IAdminHistoryDataRecord;
import de.evbenia.core.accessControl.ModifierRecord;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.utils.MapOfLists;

public class AdminHistoryManager {

	public static final EventType DATA_HISTORY_CHANGED = null;

	public MapOfLists<ModifierRecord, IAdminHistoryDataRecord> timeSorted;
}
