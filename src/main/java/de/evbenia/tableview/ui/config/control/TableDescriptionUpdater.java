package de.evbenia.tableview.ui.config.control;

import de.evbenia.environment.Environment;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.variables.process.VariablesManager;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the configuration controllers of all table descriptions of the environment.
 */
public class TableDescriptionUpdater {

	private Environment env;

	/**
	 * TableDescription does not override equals, so lookups go by identity; a reloaded description
	 * finds no controller.
	 */
	private Map<TableDescription, TableDescriptionController> controllers = new HashMap<>();

	public TableDescriptionUpdater(Environment env) {
		this.env = env;
	}

	/**
	 * Makes a new controller for every table description the views manager holds now.
	 */
	public void initializeAllTableDescriptions() {
		// Old controllers are dropped; a controller handed out earlier is no longer returned by
		// getController.
		controllers.clear();
		TableDescriptionsManager tdm = (TableDescriptionsManager) env.getComponent("ViewsManager");
		MetaModelManager mmm = (MetaModelManager) env.getComponent("MetaModelManager");
		// A null context turns off the name check in every rule that these controllers build.
		Object ctx = ((VariablesManager) env.getComponent("VariablesManager")).globalContext.validationCtx;
		for (TableDescription td : tdm.getAllTableDescriptions().values())
			controllers.put(td, new TableDescriptionController(td, mmm, ctx));
	}

	/**
	 * @param td a table description
	 * @return its controller, made by the last {@link #initializeAllTableDescriptions()}
	 */
	public TableDescriptionController getController(TableDescription td) {
		return controllers.get(td);
	}
}
