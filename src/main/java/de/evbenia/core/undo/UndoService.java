package de.evbenia.core.undo;

public class UndoService {

	public static UndoService getDefault() {
		return null;
	}

	public void registerUndoManager(UndoManager mgr) {
	}

	public void unregisterUndoManager(UndoManager mgr) {
	}
}
