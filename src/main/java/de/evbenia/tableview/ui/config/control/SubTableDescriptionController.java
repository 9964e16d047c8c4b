package de.evbenia.tableview.ui.config.control;

import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.tableview.entities.TableDescription;

/**
 * The configuration of a sub view shown beneath a column container.
 */
public class SubTableDescriptionController extends TableDescriptionController {

	private String name;

	/**
	 * @see TableDescriptionController#TableDescriptionController(TableDescription, MetaModelManager, Object)
	 */
	public SubTableDescriptionController(TableDescription td, MetaModelManager mmm, Object validationCtx) {
		// Sub views use the parent's metamodel and validation context.
		super(td, mmm, validationCtx);
		// Copied once at construction; later changes to td.name are not seen.
		name = td.name;
	}

	public String getName() {
		return name;
	}
}
