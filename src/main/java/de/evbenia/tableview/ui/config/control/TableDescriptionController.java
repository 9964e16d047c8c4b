package de.evbenia.tableview.ui.config.control;

import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithNewElement;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.ui.variables.controller.VariableFacade;
import de.evbenia.tableview.ui.config.facades.ColumnFacade;
import de.evbenia.tableview.ui.config.facades.ColumnsContainerFacade;
import de.evbenia.tableview.ui.config.facades.HeadlineFacade;
import de.evbenia.tableview.ui.config.facades.LineFacade;
import java.util.List;

public class TableDescriptionController {

	public FlatDataConnectorWithNewElement<LineFacade> lineConnector;

	public List<ColumnsContainerFacade> containers;

	public List<HeadlineFacade> headlines;

	public TableDescriptionController.VariablesController varController;

	public ColumnFacade getColumn(TypeDefinition td, HeadlineFacade headline) {
		return null;
	}

	public static class VariablesController {
		public List<VariableFacade> getVisibleVariables() {
			return null;
		}
	}
}
