package de.evbenia.tableview.entities;

public class TableDescription implements IViewDescription {

	public String name;

	public int getID() {
		return 0;
	}
}
