package de.evbenia.model.metamodel.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A user type of the data model with its properties, as read from <code>metamodel.xml</code>.
 */
public class TypeDefinition {

	public int id;

	private String name;

	/**
	 * True for a type whose objects exist only inside an owning object (e.g. the items of an order).
	 */
	boolean dependent;

	/**
	 * The live list, not a copy: the memento fills it, and callers of getPropDefs see and can
	 * change it.
	 */
	private List<PropertyDefinition> propDefs = new ArrayList<>();

	/**
	 * @return the type's name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the properties in the order of the metamodel file
	 */
	public List<PropertyDefinition> getPropDefs() {
		return propDefs;
	}

	/**
	 * @param name property name
	 * @return the property of that name, or null
	 */
	public PropertyDefinition getPropDef(String name) {
		for (PropertyDefinition pd : propDefs) {
			// First match wins, so with duplicate names the earlier property hides the later one.
			if (pd.getName().equals(name))
				return pd;
		}
		return null;
	}

	/**
	 * The name, as the admin tables show it.
	 */
	@Override
	public String toString() {
		return name;
	}
}
