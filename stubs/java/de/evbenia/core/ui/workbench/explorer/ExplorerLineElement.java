// Headless stand-in of the platform's UI toolkit: a line of an explorer with its element and double-click command.
package de.evbenia.core.ui.workbench.explorer;

import de.evbenia.core.commands.CommandType;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;

/**
 * Line of an explorer: its element and the command a double-click runs for it. It equals its
 * element and every line of the same element.
 */
public class ExplorerLineElement extends FlatDataConnector.LineElement {

	private final CommandType command;

	/** True for a section line that groups other lines. */
	public final boolean section;

	public ExplorerLineElement(Object data, CommandType command, boolean section) {
		super(data);
		this.command = command;
		this.section = section;
	}

	/**
	 * @return the command a double-click runs; null for none
	 */
	public CommandType getCommand() {
		return command;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ExplorerLineElement ? ((ExplorerLineElement) o).data == data : o == data;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(data);
	}
}
