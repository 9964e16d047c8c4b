package de.evbenia.persistence.policies;

import de.evbenia.persistence.entities.Resource;

public class InstallDirStructurePolicy {

	public static InstallDirStructurePolicy getDefault() {
		return null;
	}

	public Resource getMessageOTDDir() {
		return null;
	}
}
