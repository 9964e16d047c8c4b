package de.evbenia.core.commands;

/**
 * A command handler that also offers menu entries for its command.
 */
public interface ICommandProvider {

}
