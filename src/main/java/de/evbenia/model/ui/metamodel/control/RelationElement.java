package de.evbenia.model.ui.metamodel.control;

import de.evbenia.model.metamodel.entities.PropertyDefinition;

/**
 * One end of a relation between two user types, as the metamodel explorer hands it over.
 */
public class RelationElement {

	/**
	 * True for the end {@link Relation#pd1}, false for {@link Relation#pd2}.
	 */
	public boolean index;

	public RelationElement.Relation rel;

	public RelationElement(RelationElement.Relation rel, boolean index) {
		this.rel = rel;
		this.index = index;
	}

	/**
	 * A relation: two properties pointing to each other's type (e.g. Order.customer and
	 * Customer.orders).
	 */
	public static class Relation {
		public PropertyDefinition pd1;

		public PropertyDefinition pd2;

		/**
		 * No check is made here that the two properties point to each other's types; the caller
		 * must keep that rule.
		 */
		public Relation(PropertyDefinition pd1, PropertyDefinition pd2) {
			this.pd1 = pd1;
			this.pd2 = pd2;
		}
	}
}
