package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.tableview.ui.config.control.SubTableDescriptionController;
import java.util.List;

public class ColumnsContainerFacade {

	public TypeDefinition td;

	public List<SubTableDescriptionController> getAllSubViews() {
		return null;
	}
}
