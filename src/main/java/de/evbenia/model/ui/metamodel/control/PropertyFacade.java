package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.PropertyDefinition;

/**
 * A property as the metamodel explorer hands it over, e.g. as a drop source.
 */
public class PropertyFacade {

	/**
	 * The wrapped property itself, not a copy.
	 */
	public PropertyDefinition pd;

	public PropertyFacade(PropertyDefinition pd) {
		this.pd = pd;
	}
}
