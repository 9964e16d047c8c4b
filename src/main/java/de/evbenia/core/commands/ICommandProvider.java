package de.evbenia.core.commands;

public interface ICommandProvider {


}
