package de.evbenia.admin.ui.motd.control;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.handlers.OpenMessageOfTheDayDialogHandler;
import de.evbenia.admin.ui.handlers.OpenMessageOfTheDayEditorHandler;
import de.evbenia.admin.ui.motd.persistence.MessageOfTheDayMemento;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.jobs.ExecutionEngine;
import de.evbenia.core.jobs.Task;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.logging.Message;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.services.IApplicationService;
import de.evbenia.environment.Environment;
import de.evbenia.persistence.entities.Resource;
import de.evbenia.persistence.policies.InstallDirStructurePolicy;
import de.evbenia.startup.StartUpManager;
import de.evbenia.startup.SystemConfigManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MessageOfTheDayManager implements IApplicationService {

	public static final EventType MODIFIED = new EventType();

	/** preference setting for delay to check for new messages on the repository */
	public static int CHECK_DELAY = 10 * 60 * 1000;

	private static MessageOfTheDayManager singleton;

	private Environment env;

	private MessageOfTheDayMemento memento;

	/** Data elements to be displayed */
	public final List<MessageOfTheDayDescription> globalMessages = new ArrayList<>();
	public final List<MessageOfTheDayDescription> repositoryMessages = new ArrayList<>();

	/** guard to only start the listener thread once. */
	private boolean listenerStarted;

	/** figure out errors of wrong formed xml files. */
	private Set<String> reported = new HashSet<>();

	public MessageOfTheDayManager() {
		// Only one instance may exist per VM; getDefault() relies on this constructor having run.
		if (singleton != null) {
			throw new de.evbenia.core.utils.InternalError("try to create more than one MessageOfTheDayController instances in one VM");
		}
		singleton = this;
		memento = new MessageOfTheDayMemento(this);
		// Listeners are hooked at construction, so the manager must exist before startup raises
		// INITIALIZED.
		hooklisteners();
	}

	/**
	 * This application service has not the mandatory flag set.
	 */
	@Override
	public boolean isMandatory() {
		return false;
	}

	@Override
	public void stop() {

	}

	@Override
	public void start() throws Exception {

	}

	/**
	 * Singleton accessor
	 */
	public static synchronized MessageOfTheDayManager getDefault() {
		if (singleton == null) {
			throw new de.evbenia.core.utils.InternalError("try to call MessageOfTheDayController singleton before it was created");
		}

		return singleton;
	}

	private void hooklisteners() {

		// register a handler for the startup of the system and
		// check and show for each entry
		Notifier.addListener(new Listener(this, StartUpManager.INITIALIZED) {
			public void handleEvent(Notifier.Notification event) {
				if (checkAndShowGlobalMessage()) {
					// The periodic check starts only if a global directory exists.
					startGlobalListener();
				}
		}});

		// register a handler to trigger the repository check on each
		// establishment of a new environment.
		Notifier.addListener(new Listener(this, StartUpManager.ENVIRONMENT_ESTABLISHED, 4) {
			public void handleEvent(Notifier.Notification event) {
				// The environment is stored before the repository check, which reads env.policy.
				MessageOfTheDayManager.this.env = (Environment) event.data;
				checkAndShowRepositoryMessages();

				// create the handlers for the MessageOfTheDay dialog here.
				CommandDistributor.addHandler(new OpenMessageOfTheDayDialogHandler(this, env));
				CommandDistributor.addHandler(new OpenMessageOfTheDayEditorHandler(this));
			}
		});

	}

	/**
	 * Persist the given description into the backend.
	 * 
	 * @param message
	 * @see {@link MessageOfTheDayMemento}
	 */
	public void save(MessageOfTheDayDescription message) {

		Resource dir = null;
		// The list that holds the message decides the target directory; a message in neither list
		// is silently not saved.
		if (globalMessages.contains(message)) {
			dir = InstallDirStructurePolicy.getDefault().getMessageOTDDir();
			if (dir == null) {
				// no install directory found, we cant persist anything
				Logger.showMessage(I18NKeys.noLocation);
				return;
			}
		} else if (repositoryMessages.contains(message)) {
			dir = env.policy.getMessagesOfTheDayLocation();
		} else
			return;

		// create a new, unique resource name, if required
		if (message.fileName == null) {
			StringBuilder buffy = new StringBuilder(UUID.randomUUID().toString());
			buffy.append(".").append("motd");
			message.fileName = buffy.toString();
		}

		try {
			Resource resource = dir.createResource(message.fileName);
			Writer writer = new OutputStreamWriter(resource.getOutputStream());
			memento.save(message, writer);
		} catch (IOException e) {
			Logger.showError(this, I18NKeys.motdCannotSave, e);
		}

	}

	public void delete(MessageOfTheDayDescription message) {

		Resource dir = null;
		if (globalMessages.contains(message)) {
			// The message leaves the list even if no install directory exists to delete its file
			// from.
			globalMessages.remove(message);
			dir = InstallDirStructurePolicy.getDefault().getMessageOTDDir();
			if (dir == null) {
				// no install directory found, we cant do anything
				return;
			}
		} else if (repositoryMessages.contains(message)) {
			repositoryMessages.remove(message);
			dir = env.policy.getMessagesOfTheDayLocation();
		} else
			return;

		// remove the persisted resource, if any
		if (message.fileName != null) {
			try {
				// A message never saved has no fileName, so only the list entry is removed.
				dir.createResource(message.fileName).delete();
			} catch (IOException e) {
				Logger.showError(this, I18NKeys.motdCannotDelete, e);
			}
		}
	}

	/**
	 * Read and parse all files found in the global directory and show the
	 * messages if new entries were found.
	 * 
	 * @return false if there is no global directory
	 */
	public boolean checkAndShowGlobalMessage() {

		Resource dir = InstallDirStructurePolicy.getDefault().getMessageOTDDir();
		if (dir == null)
			return false;

		boolean show = false;

		try {
			for (Resource r : dir.members()) {
				try {
					MessageOfTheDayDescription msg = (MessageOfTheDayDescription) memento
							.loadAndInstantiate(r.getInputStream());
					if (msg == null) {
						// A malformed file is logged once per path to keep the periodic check from
						// flooding the log.
						if (reported.contains(r.getFullPath()) == false) {
							reported.add(r.getFullPath());
							Logger.logInternalError(this,
									"Wrong XML format of message file " + r.getFullPath(), null);
						}
						continue;
					}

					// The resource name is kept so a later save overwrites this file.
					msg.fileName = r.getName();
					boolean exists = false;
					for (MessageOfTheDayDescription msg2 : globalMessages) {

						// Messages are known by their file name, so a file already listed is not
						// read again, even if it changed.
						if (msg.fileName.equals(msg2.fileName)) {
							exists = true;
							break;
						}

					}

					if (exists == false) {
						show = true;
						globalMessages.add(msg);
					}
				} catch (IOException e1) {
					Logger.logInternalError(this, "cannot read message file " + r.getFullPath(), e1);
				}
			}
		} catch (FileNotFoundException fnfe) {
			// no install tree found
		} catch (IOException e1) {
			Logger.logInternalError(this, "cannot read from message location " + dir.getFullPath(), e1);
		}

		// Messages are shown only when at least one new one was loaded, and then all in-range
		// messages of the list are shown again.
		if (show) {
			showMessages(globalMessages);
		}
		// True means a global directory exists, even if reading it failed.
		return true;
	}

	/**
	 * Read and parse all files found in the repository specific directory and
	 * show the messages if new entries were found.
	 * 
	 * Parsing is done in a task to not block.
	 */
	private void checkAndShowRepositoryMessages() {
		// Runs on the execution engine, so the repository list is filled off the calling thread
		// while the UI and the listener thread may also touch it.
		ExecutionEngine.execute(new Task() {

			public void execute() {

				boolean show = false;

				Resource dir = env.policy.getMessagesOfTheDayLocation();

				try {
					for (Resource r : dir.members()) {
						try {
							MessageOfTheDayDescription msg = (MessageOfTheDayDescription) memento
									.loadAndInstantiate(r.getInputStream());
							if (msg == null) {
								if (reported.contains(r.getFullPath()) == false) {
									reported.add(r.getFullPath());
									Logger.logInternalError(this,
											"cannot read message file " + r.getFullPath(), null);
								}
								continue;
							}

							msg.fileName = r.getName();
							boolean exists = false;
							for (MessageOfTheDayDescription msg2 : repositoryMessages) {

								if (msg.fileName.equals(msg2.fileName)) {
									exists = true;
									break;
								}

							}

							if (exists == false) {
								show = true;
								repositoryMessages.add(msg);
							}
						} catch (IOException e1) {
							Logger.logInternalError(this, "cannot read message file " + r.getFullPath(), e1);
						}
					}
				} catch (FileNotFoundException fnfe) {
					// no message available
				} catch (IOException e1) {
					Logger.logInternalError(this, "cannot read from message location " + dir.getFullPath(), e1);
				}

				if (show) {
					showMessages(repositoryMessages);
				}
			}
		});

	}

	/**
	 * Check of ranges and show message
	 * 
	 * @param messages
	 */
	public void showMessages(List<MessageOfTheDayDescription> messages) {

		if (messages.isEmpty())
			return;

		Date today = new Date();
		for (MessageOfTheDayDescription msg : messages) {

			// A message is shown while start <= now < end; compareTo returns 1 only when the end
			// is strictly after now.
			if (msg.startDate.getTime().compareTo(today) <= 0 && msg.endDate.getTime().compareTo(today) >= 1) {
				// in range
				Logger.logMessage(Message.createInfoMessage(new I18NWrapper(msg.text)));
			}

		}

	}

	/**
	 * Create a new Message of the day
	 * 
	 * @param global
	 *            true global
	 */
	public MessageOfTheDayDescription newMessage(boolean global) {

		MessageOfTheDayDescription m = new MessageOfTheDayDescription(this);
		if (global) {
			globalMessages.add(m);
		} else {
			repositoryMessages.add(m);
		}
		fireModified();

		return m;
	}

	/**
	 * Create a new Message of the day and register behind the reference.
	 * 
	 * @param ref
	 *            Reference message.
	 * @see #newMessage(boolean)
	 */
	public MessageOfTheDayDescription newMessage(MessageOfTheDayDescription ref) {

		MessageOfTheDayDescription m = new MessageOfTheDayDescription(this);
		addBehind(m, ref);
		fireModified();

		return m;
	}

	/**
	 * Copy the given prototype to a new instance.
	 * 
	 * Copy and register behind the reference.
	 * 
	 * @param ref
	 * @see #newMessage(boolean)
	 */
	public MessageOfTheDayDescription copyMessage(MessageOfTheDayDescription ref) {

		MessageOfTheDayDescription copy = ref.getCopy();
		addBehind(copy, ref);
		fireModified();

		return copy;
	}

	/**
	 * Add a message behind the given reference or as first element.
	 * 
	 * @param msg
	 *            Message that will be added behind the reference, or as first
	 *            element of the repository messages if the reference is not
	 *            contained
	 * @param ref
	 *            Reference message.
	 */
	private void addBehind(MessageOfTheDayDescription msg, MessageOfTheDayDescription ref) {

		if (globalMessages.contains(ref)) {
			int pos = globalMessages.indexOf(ref);
			globalMessages.add(pos + 1, msg);
		} else {
			// If ref is in neither list, indexOf gives -1 and the message is inserted first in the
			// repository list.
			int pos = repositoryMessages.indexOf(ref);
			repositoryMessages.add(pos + 1, msg);
		}

	}

	/**
	 * Delete the given instances from the internal data storage.
	 * 
	 * @param elements
	 */
	public void deleteMessages(List<Object> elements) {
		for (Object facade : elements) {
			// Selected category lines are no messages and are passed over; MODIFIED fires once
			// after all deletions.
			if (facade instanceof MessageOfTheDayDescription)
				delete((MessageOfTheDayDescription) facade);
		}
		fireModified();
	}

	/**
	 * Notify the UI about any modification. All UIs not showing this data will
	 * not present any update.
	 */
	void fireModified() {
		Notifier.notify(MessageOfTheDayManager.MODIFIED);
	}

	/**
	 * Start a thread that periodically checks for new messages.
	 */
	public synchronized void startGlobalListener() {

		// The guard is checked under the lock, so repeated INITIALIZED events start only one
		// thread.
		if (listenerStarted == false) {
			listenerStarted = true;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {

					int delay = CHECK_DELAY;
					try {
						// The configured interval is in minutes, e.g. 5 gives 300,000 ms; on any
						// failure the ten-minute default stays.
						delay = SystemConfigManager.getDefault().motdUpdateInterval() * 60 * 1000;
					} catch (Exception e) {
						// keep the default delay
					}

					// The loop never ends, but the thread is a daemon and does not keep the program
					// alive; an interrupt only cuts the current wait short.
					while (true) {
						try {
							Thread.sleep(delay);
						} catch (InterruptedException e) {
						}
						checkAndShowGlobalMessage();
						// Repository checks are skipped until an environment has been established.
						if (env != null) {
							checkAndShowRepositoryMessages();
						}
					}
				}
			};
			Thread thread = new Thread(runnable, "MessageOfTheDay_Listener"); //$NON-NLS-1$
			thread.setDaemon(true);
			thread.start();
		}

	}

}
