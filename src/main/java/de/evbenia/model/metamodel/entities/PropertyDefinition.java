package de.evbenia.model.metamodel.entities;

import java.util.List;

/**
 * A property of a user type. Its <code>type</code> names either a basic value type (String, Number,
 * ...) or another user type; in the latter case the property is one end of a relation.
 */
public class PropertyDefinition {

	/**
	 * Read from the id attribute of a property element in metamodel.xml.
	 */
	public int id;

	private String name;

	/**
	 * Name of the value type or of the user type the property points to.
	 */
	private String type;

	/**
	 * The owning type, set when the metamodel is loaded.
	 */
	TypeDefinition owner;

	/**
	 * The user type pointed to, or null for a basic value type; set when the metamodel is loaded.
	 */
	TypeDefinition target;

	/**
	 * @return the type that owns this property
	 */
	public TypeDefinition getOwner() {
		return owner;
	}

	/**
	 * @return the property name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return true if the property points to a dependent user type
	 */
	public boolean isPointingToADependentType() {
		return target != null && target.dependent;
	}

	/**
	 * Joins the property to its owner and to the user type it points to.
	 * 
	 * @param owner the owning type
	 * @param types all user types
	 */
	public void link(TypeDefinition owner, List<TypeDefinition> types) {
		this.owner = owner;
		for (TypeDefinition td : types) {
			// With several user types of the same name the last one wins; no match leaves target
			// as it was, which after loading means a basic value type.
			if (td.getName().equals(type))
				target = td;
		}
	}

	/**
	 * "Type.property", as the admin tables show it beside types.
	 */
	@Override
	public String toString() {
		// Throws a NullPointerException until link has set the owner.
		return owner.getName() + "." + name;
	}
}
