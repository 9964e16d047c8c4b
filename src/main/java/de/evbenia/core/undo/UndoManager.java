package de.evbenia.core.undo;

import java.util.List;

public class UndoManager {

	protected List<AbstractTransaction> undoList;

	public void addAndCommitTransaction(AbstractTransaction transaction) {
	}

	public void addTransaction(AbstractTransaction transaction) {
	}

	public void commitTransaction() {
	}

	public AbstractTransaction getTopTransaction() {
		return null;
	}
}
