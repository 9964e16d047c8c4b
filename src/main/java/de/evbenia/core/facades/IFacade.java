package de.evbenia.core.facades;

public interface IFacade<E> {

	E getElement();
}
