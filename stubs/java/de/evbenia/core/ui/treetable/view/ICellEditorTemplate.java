// Headless stand-in of the platform's UI toolkit: the editor of a tree table cell.
package de.evbenia.core.ui.treetable.view;

public interface ICellEditorTemplate {


}
