package de.evbenia.tableview.ui.config.control;

import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithNewElement;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ruleparsing.process.NavRuleManager;
import de.evbenia.model.ui.variables.controller.VariableFacade;
import de.evbenia.tableview.entities.ColumnsContainerDescription;
import de.evbenia.tableview.entities.RuleDescription;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.ui.config.facades.ColumnFacade;
import de.evbenia.tableview.ui.config.facades.ColumnsContainerFacade;
import de.evbenia.tableview.ui.config.facades.HeadlineFacade;
import de.evbenia.tableview.ui.config.facades.LineFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of one table description: its lines, headlines, column containers and
 * variables, each rule held by a {@link NavRuleManager}. Line and variable rules start from the
 * view's type, column rules from their container's type.
 */
public class TableDescriptionController {

	public FlatDataConnectorWithNewElement<LineFacade> lineConnector;

	public List<ColumnsContainerFacade> containers = new ArrayList<>();

	public List<HeadlineFacade> headlines = new ArrayList<>();

	public TableDescriptionController.VariablesController varController = new VariablesController();

	private Object validationCtx;

	/**
	 * @param td the table description
	 * @param mmm the metamodel holding the types of the containers
	 * @param validationCtx the context the rule managers check names against
	 */
	public TableDescriptionController(TableDescription td, MetaModelManager mmm, Object validationCtx) {
		// Must be the first step, because createRuleManager reads this field for every rule made
		// below.
		this.validationCtx = validationCtx;

		lineConnector = new FlatDataConnectorWithNewElement<LineFacade>() {
			@Override
			protected LineFacade createNewElement() {
				// A new line starts with an empty rule on the view's type.
				return new LineFacade(createRuleManager("", td.type));
			}
		};
		List<LineFacade> lines = new ArrayList<>();
		for (RuleDescription line : td.lines)
			lines.add(new LineFacade(createRuleManager(line.rule, td.type)));
		lineConnector.setElements(lines);

		for (RuleDescription headline : td.headlines)
			headlines.add(new HeadlineFacade(headline.name));

		for (ColumnsContainerDescription container : td.containers) {
			// every headline gets a column; one the file does not name has an empty rule
			Map<HeadlineFacade, ColumnFacade> columns = new HashMap<>();
			for (HeadlineFacade headline : headlines) {
				String rule = "";
				for (RuleDescription column : container.columns) {
					// If the file repeats a headline name, the last column wins; columns that name
					// no headline are dropped.
					if (column.name.equals(headline.getName()))
						rule = column.rule;
				}
				// The map keeps no order; column order comes from the headlines list.
				columns.put(headline, new ColumnFacade(createRuleManager(rule, container.type)));
			}
			List<SubTableDescriptionController> subViews = new ArrayList<>();
			for (TableDescription sub : container.subViews)
				subViews.add(new SubTableDescriptionController(sub, mmm, validationCtx));
			// An unknown container type gives a null type here, and only getColumn(null, ...)
			// matches such a container.
			containers.add(new ColumnsContainerFacade(mmm.getUserType(container.type), columns, subViews));
		}

		for (RuleDescription variable : td.variables)
			varController.variables.add(new VariableFacade(variable.name, createRuleManager(variable.rule, td.type)));
	}

	private NavRuleManager createRuleManager(String rule, String baseType) {
		// Each rule gets its own manager, so editing one rule's text leaves the others unchanged.
		NavRuleManager mgr = new NavRuleManager(validationCtx);
		mgr.setText(rule);
		mgr.setBaseType(baseType);
		return mgr;
	}

	/**
	 * @param td type of a column container
	 * @param headline one of {@link #headlines}
	 * @return the column of the first container of that type under that headline
	 */
	public ColumnFacade getColumn(TypeDefinition td, HeadlineFacade headline) {
		for (ColumnsContainerFacade container : containers) {
			// Compared by identity, so td must be the instance held by the same MetaModelManager.
			if (container.td == td)
				return container.getColumn(headline);
		}
		return null;
	}

	/**
	 * The variables of a table description.
	 */
	public static class VariablesController {

		/**
		 * The constructor fills this list, and getVisibleVariables returns it as is, not a copy.
		 */
		List<VariableFacade> variables = new ArrayList<>();

		/**
		 * @return all variables of the view
		 */
		public List<VariableFacade> getVisibleVariables() {
			return variables;
		}
	}
}
