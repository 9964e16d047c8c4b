package de.evbenia.model.metamodel.process;

import de.evbenia.model.metamodel.entities.TypeDefinition;
import java.util.List;

public class MetaModelManager {

	public List<TypeDefinition> getUserTypes() {
		return null;
	}

	public TypeDefinition getUserType(String name) {
		return null;
	}
}
