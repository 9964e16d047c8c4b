package de.evbenia.admin.ui.control;

import de.evbenia.core.facades.IFacade;
import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithNewElement;

/**
 * Explorer connector that refers to the main controller class.
 *
 * @param <F> generic {@link IFacade} type
 * @param <E> element type of the controlled super class data structure (e.g. role for {@link RoleFacade})
 */
public abstract class CommonExplorerConnector<F extends IFacade<E>, E> extends FlatDataConnectorWithNewElement<F> {
	public final AdminViewController controller;
	
	public String ELEMENT_NAME_ID = "";
	
	private final boolean withNew;

	public CommonExplorerConnector(AdminViewController controller, boolean withNew) {
		this.controller = controller;
		this.withNew = withNew;
	}
	
	/**
	 * Matches by identity of the wrapped element, not equals; returns null when no facade wraps
	 * that element, and skips the "NEW" placeholder and null entries.
	 */
	public F get(Object element) {
		for (F facade : getElementsWithoutNew()) {
			if (facade!=null && facade.getElement()==element) 
				return facade;
		}
		return null;
	}

	/**
	 * Without the "NEW" option the extra rows are not counted in the length.
	 */
	protected int getAdditionalLength() {
		return withNew ? additionalLength : 0;
	}
	
	/**
	 * A new element has been created by a "NEW" flag and this way added to the explorer view.
	 * 
	 * @param facade the new {@link IFacade}
	 */
	public abstract void newElementCreated(F facade);

}
