/*
 * An entry of the administrative history that tells whether it is public.
 */
package de.evbenia.core.accessControl;

public interface IAdminHistoryDataRecord {

	/**
	 * AdminHistoryManager's entries return their isPublic field, which addEntries sets true.
	 */
	boolean isPublic();
}
