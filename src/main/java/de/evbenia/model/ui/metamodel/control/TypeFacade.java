package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.TypeDefinition;

/**
 * A user type as the metamodel explorer hands it over, e.g. as a drop source.
 */
public class TypeFacade {

	/**
	 * The wrapped type itself, not a copy.
	 */
	public TypeDefinition td;

	public TypeFacade(TypeDefinition td) {
		this.td = td;
	}
}
