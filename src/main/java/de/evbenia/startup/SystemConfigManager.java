package de.evbenia.startup;

/**
 * System settings, read from system properties.
 */
public class SystemConfigManager {

	private static final SystemConfigManager singleton = new SystemConfigManager();

	public static SystemConfigManager getDefault() {
		return singleton;
	}

	/**
	 * Minutes between two checks for new messages of the day: property
	 * {@code evbenia.motdUpdateInterval}, default 10.
	 */
	public int motdUpdateInterval() {
		// Falls back to 10 when the property is unset or is not an integer.
		return Integer.getInteger("evbenia.motdUpdateInterval", 10);
	}

	/**
	 * Whether personal views are shown: property
	 * {@code evbenia.showPersonalViews}, default false.
	 */
	public boolean showPersonalViews() {
		// Only the text "true", in any case, turns it on; any other value or no value gives false.
		return Boolean.getBoolean("evbenia.showPersonalViews");
	}
}
