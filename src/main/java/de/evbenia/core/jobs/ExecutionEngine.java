package de.evbenia.core.jobs;

public class ExecutionEngine {

	public static void execute(Task task) {
	}

	public static Task getActualTask() {
		return null;
	}
}
