package de.evbenia.workbench;

import de.evbenia.admin.ui.handlers.PrintUserAdminHandler;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayManager;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Starts the application as its README does, on a copy of the example policy. Several starts may
 * run in one virtual machine: each first drops what the one before left in the platform's
 * registries, as a new process would have them.
 */
public final class JobTestSupport {

	/** Copies example/policy into the folder and returns the copy. */
	public static File copyExample(Path dir) throws IOException {
		Path source = Path.of("example/policy");
		// The walk yields the root first, which maps onto dir itself, and every folder before its
		// contents. Files.copy creates each folder without its entries, so the folders already
		// exist when their files come.
		try (Stream<Path> files = Files.walk(source)) {
			for (Path path : (Iterable<Path>) files::iterator)
				Files.copy(path, dir.resolve(source.relativize(path).toString()), 
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		return dir.toFile();
	}

	/** Runs Application.main on the policy and returns its environment. */
	public static Environment start(File policy) throws Exception {
		// The reset happens before main, so registries left by an earlier start in this virtual
		// machine are empty.
		reset();
		Application.main(new String[] {policy.getPath()});
		return Environment.getDefault();
	}

	/**
	 * Runs Application.main in a thread of its own, for a start that waits for a dialog's answer;
	 * returns once it waits or has ended.
	 */
	public static Thread startWaiting(File policy) throws Exception {
		reset();
		Thread thread = new Thread(() -> {
			try {
				Application.main(new String[] {policy.getPath()});
			} catch (Exception e) {
				// An exception ends only this thread; the caller sees only that the thread has
				// ended.
				throw new IllegalStateException(e);
			}
		});
		// A daemon thread still waiting for a dialog does not keep the virtual machine alive.
		thread.setDaemon(true);
		thread.start();
		awaitWaiting(thread);
		return thread;
	}

	/** Waits until the thread waits or has ended. */
	public static void awaitWaiting(Thread thread) throws InterruptedException {
		// This waits at most 500 × 10 ms, about 5 s, and then returns even if the thread is still
		// running.
		for (int i = 0; i < 500 && thread.getState() != Thread.State.WAITING
				&& thread.getState() != Thread.State.TERMINATED; i++)
			Thread.sleep(10);
	}

	/** The open window of that class, or null. */
	public static <T extends WorkbenchWindow> T window(Class<T> type) {
		for (WorkbenchWindow window : WindowsManager.getDefault().getWindowsInSequence())
			if (type.isInstance(window))
				return type.cast(window);
		return null;
	}

	/**
	 * Open windows are unregistered, and the static listeners, handlers and singletons are
	 * emptied.
	 */
	private static void reset() throws ReflectiveOperationException {
		for (WorkbenchWindow window : WindowsManager.getDefault().getWindowsInSequence())
			WindowsManager.getDefault().unregister(window);
		clear(Notifier.class, "listeners");
		clear(CommandDistributor.class, "handlers");
		clear(MessageOfTheDayManager.class, "singleton");
		clear(PrintUserAdminHandler.class, "singleton");
	}

	private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		Object value = field.get(null);
		// Maps and collections are emptied in place, because a final static field cannot be set
		// through reflection. Any other value is set to null.
		if (value instanceof Map)
			((Map<?, ?>) value).clear();
		else if (value instanceof Collection)
			((Collection<?>) value).clear();
		else
			field.set(null, null);
	}
}
