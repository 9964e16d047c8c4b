package de.evbenia.model.metamodel.process;

import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads <code>metamodel.xml</code>: a <code>metamodel</code> element with <code>type</code>
 * elements (id, name, dependent) holding <code>property</code> elements (id, name, type).
 */
public class MetaModelMemento extends XMLMemento {

	/**
	 * The root of the file: the user types.
	 */
	public static class MetaModel {
		public List<TypeDefinition> types = new ArrayList<>();
	}

	@Override
	protected NodeDefinition init() {
		NodeDefinition property = new NodeDefinition("property", PropertyDefinition.class);
		property.addAttribute("id");
		property.addAttribute("name");
		property.addAttribute("type");

		NodeDefinition type = new NodeDefinition("type", TypeDefinition.class);
		type.addAttribute("id");
		type.addAttribute("name");
		type.addAttribute("dependent");
		// Same name as the TypeDefinition field that holds the properties.
		type.addChild("propDefs", property);

		NodeDefinition root = new NodeDefinition("metamodel", MetaModel.class);
		// Same name as the MetaModel field that holds the types.
		root.addChild("types", type);
		return root;
	}

	/**
	 * Joins every property to its owner and to the user type it points to.
	 */
	@Override
	protected void afterLoad(Tag rootTag, Object root) {
		MetaModel model = (MetaModel) root;
		// Linking starts only after every type is loaded, because a property may point to a type
		// that comes later in the file.
		for (TypeDefinition td : model.types) {
			for (PropertyDefinition pd : td.getPropDefs())
				pd.link(td, model.types);
		}
	}
}
