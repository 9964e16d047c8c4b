// Headless stand-in of the platform's UI toolkit: the template that shows a tree table cell.
package de.evbenia.core.ui.treetable.view;

public interface ICellTemplate {


}
