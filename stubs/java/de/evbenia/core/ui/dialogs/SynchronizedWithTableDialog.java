// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.ui.figures.Checkbox;
import de.evbenia.core.ui.treetable.view.TreeTable;

public class SynchronizedWithTableDialog extends BaseDialog {

	protected Checkbox syncCheck;

	public SynchronizedWithTableDialog(TreeTable referenceTable) {
	}
}
