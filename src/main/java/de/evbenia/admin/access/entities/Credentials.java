package de.evbenia.admin.access.entities;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * What a login hands over: the user id, the password and, when the user chose one, a new password. Passwords
 * are kept as the UTF-16 bytes of their text.
 */
public class Credentials {

	private String id;

	private byte[] password;

	private byte[] newPassword;

	/** the text naming what the login is for (the policy) */
	private String message;

	public Credentials() {
	}

	/**
	 * Credentials with a preset id for a login into the named policy.
	 */
	public Credentials(String id, String message) {
		this.id = id;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The name of the policy the login is for.
	 */
	public String getMessage() {
		return message;
	}

	public byte[] getPassword() {
		return password;
	}

	/**
	 * Sets the password from its text.
	 *
	 * @return true if the password changed
	 */
	public boolean setPassword(String password) {
		byte[] bytes = toBytes(password);
		// A password never set counts as empty, so setting "" on fresh credentials returns false
		// and leaves the field null.
		if (Arrays.equals(bytes, this.password != null ? this.password : new byte[0]))
			return false;
		this.password = bytes;
		return true;
	}

	/**
	 * Keeps the given array itself, without the change check of the text form.
	 */
	public void setPassword(byte[] password) {
		this.password = password;
	}

	/**
	 * Sets the new password the user chose at login.
	 */
	public void setNewPW(String password) {
		newPassword = toBytes(password);
	}

	/**
	 * The new password chosen at login, or null.
	 */
	public byte[] getNewPW() {
		return newPassword;
	}

	private static byte[] toBytes(String password) {
		// UTF-16BE writes no byte order mark, so equal text gives equal bytes, e.g. "ab" gives 00
		// 61 00 62; a null text throws NullPointerException.
		return password.getBytes(StandardCharsets.UTF_16BE);
	}
}
