package de.evbenia.core.undo;

/**
 * Routes the undo and redo actions to the undo manager of the active window.
 */
public class UndoService {

	/**
	 * One shared instance for the whole program.
	 */
	private static final UndoService singleton = new UndoService();

	private UndoManager current;

	public static UndoService getDefault() {
		return singleton;
	}

	/**
	 * Make the manager the one undo and redo act on.
	 */
	public void registerUndoManager(UndoManager mgr) {
		current = mgr;
	}

	/**
	 * Drop the manager if it is the registered one.
	 */
	public void unregisterUndoManager(UndoManager mgr) {
		// Only the registered manager clears it, so unregistering a manager that has been replaced
		// leaves the newer one in place.
		if (current == mgr) {
			current = null;
		}
	}

	/**
	 * Undo on the registered manager, if any.
	 */
	public void undo() {
		if (current != null) {
			current.undo();
		}
	}

	/**
	 * Redo on the registered manager, if any.
	 */
	public void redo() {
		if (current != null) {
			current.redo();
		}
	}
}
