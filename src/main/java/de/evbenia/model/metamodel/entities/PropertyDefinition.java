package de.evbenia.model.metamodel.entities;

public class PropertyDefinition {

	public int id;

	public TypeDefinition getOwner() {
		return null;
	}

	public String getName() {
		return null;
	}

	public boolean isPointingToADependentType() {
		return false;
	}
}
