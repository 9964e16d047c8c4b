package de.evbenia.tableview.ui.config.facades;

import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.tableview.ui.config.control.SubTableDescriptionController;

import java.util.List;
import java.util.Map;

/**
 * The columns of a table description for one user type, one per headline, and its sub views.
 */
public class ColumnsContainerFacade {

	/**
	 * The user type these columns belong to.
	 */
	public TypeDefinition td;

	private Map<HeadlineFacade, ColumnFacade> columns;

	private List<SubTableDescriptionController> subViews;

	/**
	 * @param td the user type
	 * @param columns a column for every headline
	 * @param subViews the sub views beneath the columns
	 */
	public ColumnsContainerFacade(TypeDefinition td, Map<HeadlineFacade, ColumnFacade> columns,
			List<SubTableDescriptionController> subViews) {
		this.td = td;
		this.columns = columns;
		this.subViews = subViews;
	}

	/**
	 * @param headline a headline of the table description
	 * @return the column under that headline
	 */
	public ColumnFacade getColumn(HeadlineFacade headline) {
		// Returns null for a headline without a column. HeadlineFacade does not override equals or
		// hashCode, so only the same headline object finds its column.
		return columns.get(headline);
	}

	public List<SubTableDescriptionController> getAllSubViews() {
		// Returns the list given to the constructor, not a copy, so changes made through it show
		// in this container.
		return subViews;
	}
}
