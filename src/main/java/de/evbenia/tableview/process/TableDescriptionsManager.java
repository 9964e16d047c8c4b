package de.evbenia.tableview.process;

import de.evbenia.core.logging.Logger;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.entities.ViewSection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component (id "ViewsManager") holding the sections and table views of <code>views.xml</code> in
 * the policy directory.
 */
public class TableDescriptionsManager implements IApplicationComponent {

	private List<ViewSection> sections = new ArrayList<>();

	@Override
	public String getId() {
		// A fixed id rather than the class name; other code looks this component up as
		// "ViewsManager".
		return "ViewsManager";
	}

	@Override
	public double getPriorityLevel() {
		return 2;
	}

	/**
	 * Loads the views; a policy without <code>views.xml</code> has none.
	 */
	@Override
	public void initialize(Environment env) {
		File file = new File(env.policy.getDirectory(), "views.xml");
		try {
			// A null result keeps the empty list; a read error is only logged and also leaves it
			// empty.
			ViewsMemento.Views views = (ViewsMemento.Views) new ViewsMemento().load(file);
			if (views != null)
				sections = views.sections;
		} catch (IOException e) {
			Logger.logError(e);
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * @return the section names (Strings) in file order
	 */
	public List<Object> getSections() {
		// A new list on each call; changing it does not change the sections.
		List<Object> names = new ArrayList<>();
		for (ViewSection section : sections)
			names.add(section.name);
		return names;
	}

	/**
	 * @param section section name
	 * @return the views of that section, empty for an unknown section
	 */
	public List<IViewDescription> getAllViews(String section) {
		List<IViewDescription> views = new ArrayList<>();
		for (ViewSection candidate : sections) {
			// Every section with this name adds its views, so sections with duplicate names are
			// merged.
			if (candidate.name.equals(section))
				views.addAll(candidate.views);
		}
		return views;
	}

	/**
	 * @return every table view of every section by its id, in file order
	 */
	public Map<Integer, TableDescription> getAllTableDescriptions() {
		Map<Integer, TableDescription> views = new LinkedHashMap<>();
		for (ViewSection section : sections) {
			// Only top-level views; sub views inside containers are not included. A repeated id
			// replaces the earlier view but keeps the earlier view's position.
			for (TableDescription td : section.views)
				views.put(td.id, td);
		}
		return views;
	}
}
