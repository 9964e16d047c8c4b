package de.evbenia.tableview.process;

import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.entities.TableDescription;
import java.util.List;
import java.util.Map;

public class TableDescriptionsManager {

	public List<Object> getSections() {
		return null;
	}

	public List<IViewDescription> getAllViews(String section) {
		return null;
	}

	public Map<Integer, TableDescription> getAllTableDescriptions() {
		return null;
	}
}
