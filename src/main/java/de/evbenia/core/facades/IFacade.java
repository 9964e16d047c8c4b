package de.evbenia.core.facades;

/**
 * An editable view on a model element.
 */
public interface IFacade<E> {

	/**
	 * The model element, or null for a facade not saved yet.
	 */
	E getElement();

	/**
	 * Load the facade's values from its model element.
	 */
	void refresh();
}
