// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.view.templates;

import de.evbenia.core.ui.treetable.view.ICellEditorTemplate;

public class PopupListEditorTemplate implements ICellEditorTemplate {

	public PopupListEditorTemplate() {
	}
}
