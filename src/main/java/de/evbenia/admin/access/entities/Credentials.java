package de.evbenia.admin.access.entities;

public class Credentials {

	public Credentials() {
	}

	public String getId() {
		return null;
	}

	public void setId(String id) {
	}

	public String getMessage() {
		return null;
	}

	public byte[] getPassword() {
		return null;
	}

	public boolean setPassword(String password) {
		return false;
	}

	public void setPassword(byte[] password) {
	}

	public void setNewPW(String password) {
	}
}
