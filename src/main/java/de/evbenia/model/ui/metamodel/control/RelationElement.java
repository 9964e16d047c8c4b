package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.PropertyDefinition;

public class RelationElement {

	public boolean index;

	public RelationElement.Relation rel;

	public static class Relation {
		public PropertyDefinition pd1;

		public PropertyDefinition pd2;
	}
}
