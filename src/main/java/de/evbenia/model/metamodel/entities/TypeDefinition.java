package de.evbenia.model.metamodel.entities;

import java.util.List;

public class TypeDefinition {

	public int id;

	public String getName() {
		return null;
	}

	public List<PropertyDefinition> getPropDefs() {
		return null;
	}

	public PropertyDefinition getPropDef(String name) {
		return null;
	}
}
