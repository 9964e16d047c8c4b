package de.evbenia.core.undo;

import java.util.ArrayList;
import java.util.List;

import de.evbenia.core.logging.II18nMsg;

/**
 * An undoable change. It may hold nested operations, which are undone in
 * reverse order and redone in order.
 */
public abstract class AbstractTransaction {

	/** nested operations, oldest first */
	protected List<AbstractTransaction> operations = new ArrayList<>();

	/**
	 * Add a nested operation.
	 */
	public void add(AbstractTransaction transaction) {
		operations.add(transaction);
	}

	/**
	 * Undo the nested operations, newest first.
	 */
	public void undo() {
		// Reverse order, so each operation is undone on the state it left behind.
		for (int i = operations.size() - 1; i >= 0; i--) {
			operations.get(i).undo();
		}
	}

	/**
	 * Redo the nested operations, oldest first.
	 */
	public void redo() {
		for (AbstractTransaction op : operations) {
			op.redo();
		}
	}

	/**
	 * True if the transaction holds any change.
	 */
	public boolean hasEvents() {
		// Only nested operations count. A transaction without them is not kept by UndoManager
		// unless this method is overridden.
		return !operations.isEmpty();
	}

	/**
	 * The text describing the change; null by default.
	 */
	public II18nMsg getMsg() {
		return null;
	}
}
