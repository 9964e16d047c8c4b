package de.evbenia.core.undo;

import java.util.List;

public abstract class AbstractTransaction {

	protected List<AbstractTransaction> operations;

	public void add(AbstractTransaction transaction) {
	}

	public void undo() {
	}

	public void redo() {
	}
}
