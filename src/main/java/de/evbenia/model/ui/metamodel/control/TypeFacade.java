package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.TypeDefinition;

public class TypeFacade {

	public TypeDefinition td;
}
