package de.evbenia.persistence.policies;

import java.io.File;

import de.evbenia.persistence.entities.Resource;

/**
 * Layout of the installation folder, named by the system property
 * {@code evbenia.install}.
 */
public class InstallDirStructurePolicy {

	private static final InstallDirStructurePolicy singleton = new InstallDirStructurePolicy();

	public static InstallDirStructurePolicy getDefault() {
		return singleton;
	}

	/**
	 * The folder of the global messages of the day, {@code motd/} in the
	 * installation folder, or null if no installation folder is set.
	 */
	public Resource getMessageOTDDir() {
		// Read on every call, so a property set after start-up takes effect; the motd folder
		// itself need not exist.
		String install = System.getProperty("evbenia.install");
		if (install == null) {
			return null;
		}
		return new Resource(new File(install, "motd"));
	}
}
