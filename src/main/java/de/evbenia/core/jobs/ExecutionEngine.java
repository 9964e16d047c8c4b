package de.evbenia.core.jobs;

import java.util.concurrent.LinkedBlockingQueue;

import de.evbenia.core.logging.Logger;

/**
 * Runs tasks one after another, in the order given, on one worker thread.
 */
public class ExecutionEngine {

	/**
	 * Unbounded; execute never blocks on it.
	 */
	private static final LinkedBlockingQueue<Task> queue = new LinkedBlockingQueue<>();

	private static final ThreadLocal<Task> actual = new ThreadLocal<>();

	private static Thread worker;

	/**
	 * Queue a task for the worker thread.
	 */
	public static synchronized void execute(Task task) {
		// Started on the first task, once, under the class lock. As a daemon thread it does not
		// keep the JVM alive.
		if (worker == null) {
			worker = new Thread(ExecutionEngine::work, "ExecutionEngine");
			worker.setDaemon(true);
			worker.start();
		}
		queue.add(task);
	}

	/**
	 * The task running on the calling thread, or null.
	 */
	public static Task getActualTask() {
		// Null on every thread but the worker, and on the worker between tasks.
		return actual.get();
	}

	private static void work() {
		while (true) {
			Task task;
			try {
				task = queue.take();
			} catch (InterruptedException e) {
				// Interrupts are ignored; the worker keeps taking tasks.
				continue;
			}
			actual.set(task);
			try {
				task.execute();
			} catch (RuntimeException | Error e) {
				Logger.logError(e);
			} finally {
				actual.remove();
			}
		}
	}
}
