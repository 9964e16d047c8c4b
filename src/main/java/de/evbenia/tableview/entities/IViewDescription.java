package de.evbenia.tableview.entities;

public interface IViewDescription {

	int getID();
}
