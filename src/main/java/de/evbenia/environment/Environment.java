package de.evbenia.environment;

import de.evbenia.persistence.entities.Resource;

public class Environment {

	public Environment.Policy policy;

	public Object getComponent(String name) {
		return null;
	}

	public static class Policy {
		public String getName() {
			return null;
		}

		public String getFileName() {
			return null;
		}

		public Resource getMessagesOfTheDayLocation() {
			return null;
		}
	}
}
