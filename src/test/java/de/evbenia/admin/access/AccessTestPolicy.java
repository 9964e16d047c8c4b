/*
 * Test helpers that reproduce the program start on a temporary policy folder. They copy example
 * files into the folder, build an environment with six access-related components, initialize all
 * of them, start all of them and load the access data. Unlike main, they apply no priority sort:
 * components are set up in array order. The stop method disposes every component, and cum looks up
 * the current user manager.
 */
package de.evbenia.admin.access;

import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.persistence.policies.Policy;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts the access components on a policy folder as the program start does.
 */
public final class AccessTestPolicy {

	/**
	 * The source paths are relative to the working directory. Files.copy without options throws
	 * when the target file already exists.
	 */
	public static void copyExample(File dir, String... names) throws IOException {
		for (String name : names)
			Files.copy(new File("example/policy", name).toPath(), new File(dir, name).toPath());
	}

	public static Environment start(File dir) throws IOException {
		Environment env = new Environment(new Policy(dir));
		IApplicationComponent[] components = {new MetaModelManager(), new TableDescriptionsManager(),
				new AccessControlManager(), new CurrentUserManager(), new SessionManager(), new AdminHistoryManager()};
		for (IApplicationComponent c : components)
			env.addComponent(c);
		for (IApplicationComponent c : components)
			c.initialize(env);
		for (IApplicationComponent c : components)
			c.start();
		// The data is loaded after every component has started, so the store is filled before a
		// test reads it.
		cum(env).pers.load();
		return env;
	}

	/**
	 * Disposes the components in the order the environment lists them.
	 */
	public static void stop(Environment env) {
		for (IApplicationComponent c : env.getComponents())
			c.dispose();
	}

	public static CurrentUserManager cum(Environment env) {
		// The component is found by the name "CurrentUserManager", and the cast fails if another
		// type is registered under that name.
		return (CurrentUserManager) env.getComponent("CurrentUserManager");
	}
}
