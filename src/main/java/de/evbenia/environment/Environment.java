package de.evbenia.environment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.evbenia.persistence.policies.Policy;

/**
 * The environment of one opened policy: the policy and the application
 * components, each under its id.
 */
public class Environment {

	private static Environment last;

	/** the opened policy */
	public final Policy policy;

	private final Map<String, IApplicationComponent> components = new LinkedHashMap<>();

	public Environment(Policy policy) {
		this.policy = policy;
		// Every new environment becomes the default at once, even before its components are added.
		last = this;
	}

	/**
	 * The environment made last.
	 */
	public static Environment getDefault() {
		return last;
	}

	/**
	 * Register a component under its id.
	 */
	public void addComponent(IApplicationComponent c) {
		// A second component with the same id replaces the first but keeps the first one's
		// position.
		components.put(c.getId(), c);
	}

	/**
	 * The component of that id, or null.
	 */
	public Object getComponent(String id) {
		return components.get(id);
	}

	/**
	 * All components in the order they were added.
	 */
	public List<IApplicationComponent> getComponents() {
		// A copy; changing it registers or removes nothing.
		return new ArrayList<>(components.values());
	}
}
