package de.evbenia.admin.access.entities;

public class Session {

	public String userId;

	public long creationTime;

	public Session(String userId, long creationTime) {
	}
}
