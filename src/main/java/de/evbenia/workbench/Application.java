/*
 * Builds an environment on the policy directory named by the first argument, adds the access,
 * model and view components to it, and then initializes and starts them in ascending priority
 * order. It then starts the login dialogs and command handlers, sends the startup notifications,
 * loads the access data and logs a user in, which opens user administration when it succeeds. A
 * shutdown hook set up in the static initializer disposes the components in the reverse priority
 * order when the virtual machine ends. The single instance only holds two messages that other code
 * sets and reads.
 */
package de.evbenia.workbench;

import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.handlers.OpenUserAdminHandler;
import de.evbenia.admin.ui.handlers.SetActiveRoleHandler;
import de.evbenia.admin.ui.login.CredentialsDialog;
import de.evbenia.admin.ui.login.DoubleLoginDialog;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayManager;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Notifier;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ui.handlers.OpenMetaModelFromIconHandler;
import de.evbenia.model.variables.process.VariablesManager;
import de.evbenia.persistence.policies.Policy;
import de.evbenia.startup.StartUpManager;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;

/**
 * The administration application: starts the environment of a policy directory, logs the user in
 * and opens the user administration window.
 */
public class Application {

	/**
	 * Created before the static block below runs, because static initializers run in the order
	 * they appear in the class.
	 */
	private static final Application DEFAULT = new Application();

	static {
		// The program ends when the virtual machine does: then the components of its environment
		// end their session.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			// When no default environment exists, for example because main failed before one was
			// made, the hook has nothing to dispose.
			if (Environment.getDefault() == null)
				return;
			List<IApplicationComponent> components = Environment.getDefault().getComponents();
			// Sorts highest priority first, the reverse of the order main uses, so the components
			// that were initialized last are disposed first.
			components.sort(Comparator.comparingDouble(IApplicationComponent::getPriorityLevel).reversed());
			for (IApplicationComponent component : components)
				component.dispose();
		}));
	}

	/**
	 * Message shown for the logged-in user; set and read only through the accessors below and null
	 * until set.
	 */
	private II18nMsg userRepresentation;

	/**
	 * Second message with the same life cycle as userRepresentation.
	 */
	private II18nMsg additionalInfo;

	public static Application getDefault() {
		return DEFAULT;
	}

	/**
	 * Starts the application on the policy directory given as first argument.
	 * Returns once the admin window is open, or when the access data cannot be loaded or nobody
	 * logged in.
	 */
	public static void main(String[] args) throws Exception {
		// The first argument is required, and an empty args array throws
		// ArrayIndexOutOfBoundsException here; mkdirs creates the folder and its parents when they
		// are missing, and its result is ignored, so an existing folder is fine.
		File dir = new File(args[0]);
		dir.mkdirs();
		Environment env = new Environment(new Policy(dir));
		// The array order only fixes the order in which components are added; the sort below
		// decides the order in which they are set up.
		for (IApplicationComponent component : new IApplicationComponent[] {new MetaModelManager(),
				new TableDescriptionsManager(), new VariablesManager(), new AccessControlManager(),
				new CurrentUserManager(), new SessionManager(), new AdminHistoryManager(),
				new AdminViewController()})
			env.addComponent(component);
		List<IApplicationComponent> components = env.getComponents();
		// Ascending priority: lower levels are initialized and started before higher ones.
		components.sort(Comparator.comparingDouble(IApplicationComponent::getPriorityLevel));
		// Two passes, so that every component has the environment before any of them starts; one
		// combined loop would let a start see components that are not yet initialized.
		for (IApplicationComponent component : components)
			component.initialize(env);
		for (IApplicationComponent component : components)
			component.start();

		// The dialogs and handlers are set up only after every component has started.
		new MessageOfTheDayManager().start();
		new CredentialsDialog().start();
		new DoubleLoginDialog().start();
		new SetActiveRoleHandler();
		CommandDistributor.addHandler(new OpenMetaModelFromIconHandler(null));
		CommandDistributor.addHandler(new SaveHandler());
		// Sent only after all components and handlers are in place, so listeners of these events
		// find them ready.
		Notifier.notify(StartUpManager.INITIALIZED);
		Notifier.notify(StartUpManager.ENVIRONMENT_ESTABLISHED, env);

		CurrentUserManager cum = CurrentUserManager.getDefault();
		try {
			// The access data must be loaded before login can check any credentials.
			cum.pers.load();
		} catch (IOException e) {
			// On a load failure the program logs the error and returns without logging anyone in;
			// the shutdown hook still disposes the components when the virtual machine ends.
			Logger.logError(e);
			return;
		}
		// Login fails when nobody logged in, for example when the dialog was cancelled; the user
		// sees the noLogin message.
		if (!cum.login()) {
			Logger.showMessage(I18NKeys.noLogin);
			return;
		}
		// Opens the user administration only after a successful login.
		CommandDistributor.handleCommand(OpenUserAdminHandler.COMMAND, null);
	}

	public void setUserRepresentation(II18nMsg representation) {
		userRepresentation = representation;
	}

	public II18nMsg getUserRepresentation() {
		return userRepresentation;
	}

	public void setAdditionalInfo(II18nMsg info) {
		additionalInfo = info;
	}

	public II18nMsg getAdditionalInfo() {
		return additionalInfo;
	}
}
