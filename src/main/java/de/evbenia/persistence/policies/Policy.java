package de.evbenia.persistence.policies;

import java.io.File;

import de.evbenia.persistence.entities.Resource;

/**
 * A policy: the folder that holds the data of one repository.
 */
public class Policy {

	private final File dir;

	public Policy(File dir) {
		this.dir = dir;
	}

	/**
	 * The policy folder.
	 */
	public File getDirectory() {
		return dir;
	}

	/**
	 * The name of the policy folder.
	 */
	public String getName() {
		return dir.getName();
	}

	/**
	 * The name of the policy folder.
	 */
	public String getFileName() {
		return dir.getName();
	}

	/**
	 * The folder {@code motd/} of the policy's messages of the day.
	 */
	public Resource getMessagesOfTheDayLocation() {
		// Built on every call; the folder need not exist until something is written to it.
		return new Resource(new File(dir, "motd"));
	}
}
