package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.PropertyDefinition;

public class PropertyFacade {

	public PropertyDefinition pd;
}
