package de.evbenia.core.undo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the undoable transactions. Transactions opened while another is open
 * go into the open one; only the outermost lands on the undo list when it is
 * committed.
 */
public class UndoManager {

	/** committed transactions, newest first */
	protected List<AbstractTransaction> undoList = new ArrayList<>();

	/** undone transactions, newest last */
	private final List<AbstractTransaction> redoList = new ArrayList<>();

	/** open transactions, innermost last */
	private final List<AbstractTransaction> open = new ArrayList<>();

	/** the undo list as it was at the last {@link #markSaved()} */
	private List<AbstractTransaction> saved = new ArrayList<>();

	/**
	 * Open a transaction and commit it at once.
	 */
	public void addAndCommitTransaction(AbstractTransaction transaction) {
		addTransaction(transaction);
		commitTransaction();
	}

	/**
	 * Open a transaction. If one is open already, the new one becomes a nested
	 * operation of it.
	 */
	public void addTransaction(AbstractTransaction transaction) {
		if (!open.isEmpty()) {
			// The nested transaction joins its parent at once, so it is undone with the parent
			// whether or not it is committed.
			open.get(open.size() - 1).add(transaction);
		}
		open.add(transaction);
	}

	/**
	 * Close the innermost open transaction; the outermost goes onto the undo
	 * list and clears the redo list if it carries a change.
	 */
	public void commitTransaction() {
		// Throws IndexOutOfBoundsException when nothing is open; every call must pair with
		// addTransaction.
		AbstractTransaction transaction = open.remove(open.size() - 1);
		// Nested transactions only leave the open stack. An empty outermost one is dropped and
		// leaves the redo list untouched.
		if (open.isEmpty() && transaction.hasEvents()) {
			undoList.add(0, transaction);
			// After a new change, the undone transactions can no longer be redone.
			redoList.clear();
		}
	}

	/**
	 * The innermost open transaction, else the newest on the undo list, else
	 * null.
	 */
	public AbstractTransaction getTopTransaction() {
		if (!open.isEmpty()) {
			return open.get(open.size() - 1);
		}
		return undoList.isEmpty() ? null : undoList.get(0);
	}

	/**
	 * Undo the newest transaction.
	 */
	public void undo() {
		if (!undoList.isEmpty()) {
			AbstractTransaction transaction = undoList.remove(0);
			transaction.undo();
			// Appended at the end, which is where redo takes from.
			redoList.add(transaction);
		}
	}

	/**
	 * Redo the transaction undone last.
	 */
	public void redo() {
		if (!redoList.isEmpty()) {
			AbstractTransaction transaction = redoList.remove(redoList.size() - 1);
			transaction.redo();
			undoList.add(0, transaction);
		}
	}

	/**
	 * True if the undo list changed since the last {@link #markSaved()}.
	 */
	public boolean isDirty() {
		// Equal lists count as clean, so undoing back to the saved state clears the flag again.
		return !undoList.equals(saved);
	}

	/**
	 * Remember the undo list as saved.
	 */
	public void markSaved() {
		// A copy, so later changes to the undo list do not move the mark.
		saved = new ArrayList<>(undoList);
	}

	/**
	 * The transactions of the undo list not saved yet, oldest first.
	 */
	public List<AbstractTransaction> getUnsavedTransactions() {
		List<AbstractTransaction> unsaved = new ArrayList<>();
		for (AbstractTransaction transaction : undoList) {
			if (!saved.contains(transaction)) {
				// Inserting at the front turns the newest-first undo list into oldest first.
				unsaved.add(0, transaction);
			}
		}
		return unsaved;
	}
}
