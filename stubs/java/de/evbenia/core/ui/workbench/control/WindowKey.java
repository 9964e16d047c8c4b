// Headless stand-in of the platform's UI toolkit: the name a window is found by.
package de.evbenia.core.ui.workbench.control;

/**
 * Identifies a window; keys with the same text are equal.
 */
public class WindowKey {

	private final String key;

	public WindowKey(String key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WindowKey && ((WindowKey) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
