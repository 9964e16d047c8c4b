package de.evbenia.admin.access.entities;

/**
 * An open session: who and since when.
 */
public class Session {

	public String userId;

	/** the start of the session in milliseconds */
	public long creationTime;

	/**
	 * No equals or hashCode, so two reads of one file give two different sessions.
	 */
	public Session(String userId, long creationTime) {
		this.userId = userId;
		this.creationTime = creationTime;
	}
}
