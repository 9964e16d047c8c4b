package de.evbenia.core.activities;

public interface IActivityProvider {

	MenuElementContainer getEntries(ActivityContext context);
}
