package de.evbenia.startup;

public class SystemConfigManager {

	public static SystemConfigManager getDefault() {
		return null;
	}

	public int motdUpdateInterval() {
		return 0;
	}

	public boolean showPersonalViews() {
		return false;
	}
}
