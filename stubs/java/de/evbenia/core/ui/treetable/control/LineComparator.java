// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

public class LineComparator {

	protected TreeColumn sortColumn;

	protected int internalCompare(TreeLine line1, TreeLine line2) {
		return 0;
	}
}
