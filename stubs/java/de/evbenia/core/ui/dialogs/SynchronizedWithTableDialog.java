// Headless stand-in of the platform's UI toolkit: a dialog that follows the focus cell of a reference table while its check box is checked.
package de.evbenia.core.ui.dialogs;

import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.figures.Checkbox;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.TreeTable;

/**
 * A dialog tied to a reference table. While {@link #syncCheck} is checked, a new focus cell of
 * the table is handed to {@link #focusCellChanged(TreeCell)}.
 */
public class SynchronizedWithTableDialog extends BaseDialog {

	protected Checkbox syncCheck;

	private final TreeTable referenceTable;

	public SynchronizedWithTableDialog(TreeTable referenceTable) {
		super(116);
		this.referenceTable = referenceTable;
	}

	/**
	 * Adds the synchronize box to the button bar, then the second part of the content.
	 */
	@Override
	protected void addContent() {
		super.addContent();
		buttonBar.add(syncCheck = new Checkbox(DialogKeys.sync));
		addDialogContent2();
	}

	/**
	 * Follows the focus cell of the reference table while the box is checked.
	 */
	@Override
	protected void hookListeners() {
		super.hookListeners();
		Notifier.addListener(new Listener(this, referenceTable.mgr.FOCUS_CELL_CHANGED) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				if (isVisible() && syncCheck.isChecked() && event.data != null) {
					focusCellChanged((TreeCell) event.data);
				}
			}
		});
	}

	/**
	 * Hook: adds the content that depends on the reference table.
	 */
	protected void addDialogContent2() {
	}

	/**
	 * Hook: the focus cell of the reference table changed.
	 */
	protected void focusCellChanged(TreeCell cell) {
	}
}
