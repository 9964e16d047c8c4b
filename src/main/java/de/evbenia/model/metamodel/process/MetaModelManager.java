package de.evbenia.model.metamodel.process;

import de.evbenia.core.logging.Logger;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.model.metamodel.entities.TypeDefinition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Component holding the user types of the data model, read from <code>metamodel.xml</code> of the
 * policy directory.
 */
public class MetaModelManager implements IApplicationComponent {

	/**
	 * Stays empty if the file is missing or cannot be read, so lookups then return null rather
	 * than failing.
	 */
	private List<TypeDefinition> types = new ArrayList<>();

	@Override
	public String getId() {
		// Other code looks this component up as "MetaModelManager", so renaming the class changes
		// the id.
		return MetaModelManager.class.getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 1;
	}

	/**
	 * Loads the user types; a policy without <code>metamodel.xml</code> has none.
	 */
	@Override
	public void initialize(Environment env) {
		File file = new File(env.policy.getDirectory(), "metamodel.xml");
		try {
			// A null result keeps the empty list; a read error is only logged and also leaves it
			// empty.
			MetaModelMemento.MetaModel model = (MetaModelMemento.MetaModel) new MetaModelMemento().load(file);
			if (model != null)
				types = model.types;
		} catch (IOException e) {
			Logger.logError(e);
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * @return all user types in the order of the metamodel file
	 */
	public List<TypeDefinition> getUserTypes() {
		return types;
	}

	/**
	 * @param name type name
	 * @return the user type of that name, or null
	 */
	public TypeDefinition getUserType(String name) {
		for (TypeDefinition td : types) {
			if (td.getName().equals(name))
				return td;
		}
		return null;
	}
}
