package de.evbenia.admin.history.process;

import de.evbenia.core.accessControl.IAdminHistoryDataRecord;
import de.evbenia.core.accessControl.ModifierRecord;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.utils.MapOfLists;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The history of saved administrative changes, kept in the policy's history.xml: per save the modifier and time
 * with the texts of the changes saved then.
 */
public class AdminHistoryManager implements IApplicationComponent {

	/** the history was loaded or extended */
	public static final EventType DATA_HISTORY_CHANGED = new EventType("DATA_HISTORY_CHANGED");

	/** the entries per modifier record, oldest record first */
	public MapOfLists<ModifierRecord, IAdminHistoryDataRecord> timeSorted = new MapOfLists<>();

	/**
	 * Set by initialize; start and addEntries need it first.
	 */
	private File file;

	/**
	 * Replaced only by a file that loads; if loading fails, the current history stays, which is
	 * empty at start.
	 */
	private History history = new History();

	@Override
	public String getId() {
		return getClass().getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 13;
	}

	@Override
	public void initialize(Environment env) {
		file = new File(env.policy.getDirectory(), "history.xml");
	}

	/**
	 * Loads the history, if there is one, and notifies {@link #DATA_HISTORY_CHANGED}.
	 */
	@Override
	public void start() {
		// Without a file the history stays empty, but listeners are still notified.
		if (file.exists()) {
			try {
				History loaded = (History) new HistoryMemento().load(file);
				// A null result means the root of the file is not a history; it is logged like a
				// read error.
				if (loaded == null)
					throw new IOException("wrong format: " + file);
				history = loaded;
			} catch (IOException e) {
				Logger.logError(e);
			}
		}
		// Cleared first so that a second start does not add every entry twice.
		timeSorted.clear();
		// Sorted by time so that the records go into timeSorted oldest first.
		history.modifications.sort(Comparator.comparingLong(mod -> mod.time));
		for (Modification mod : history.modifications)
			timeSorted.getList(new ModifierRecord(mod.modifier, mod.time)).addAll(mod.entries);
		Notifier.notify(DATA_HISTORY_CHANGED);
	}

	@Override
	public void dispose() {
	}

	/**
	 * Records the texts of changes saved now by the given modifier, writes the history and notifies
	 * {@link #DATA_HISTORY_CHANGED}. Nothing is recorded without texts.
	 */
	public void addEntries(String modifier, List<String> texts) {
		// An empty list writes nothing and notifies nothing.
		if (texts.isEmpty())
			return;
		Modification mod = new Modification();
		mod.modifier = modifier;
		mod.time = System.currentTimeMillis();
		for (String text : texts) {
			Entry entry = new Entry();
			entry.text = text;
			// Entries recorded here are always public.
			entry.isPublic = true;
			mod.entries.add(entry);
		}
		// Added before writing so the file holds it. If the write fails, the error is only logged
		// and the entry stays in memory and in timeSorted.
		history.modifications.add(mod);
		try {
			new HistoryMemento().save(history, new FileWriter(file, StandardCharsets.UTF_8));
		} catch (IOException e) {
			Logger.logError(e);
		}
		// The new record has the current time, so it goes in after the loaded ones.
		timeSorted.getList(new ModifierRecord(mod.modifier, mod.time)).addAll(mod.entries);
		Notifier.notify(DATA_HISTORY_CHANGED);
	}

	/** The content of history.xml. */
	public static class History {
		public List<Modification> modifications = new ArrayList<>();
	}

	/** One save: who, when and what. */
	public static class Modification {
		public String modifier;
		public long time;
		public List<Entry> entries = new ArrayList<>();
	}

	/** The text of one saved change. */
	public static class Entry implements IAdminHistoryDataRecord {
		public String text;
		public boolean isPublic;

		@Override
		public boolean isPublic() {
			return isPublic;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/** Reads and writes history.xml. */
	private static class HistoryMemento extends XMLMemento {
		@Override
		protected NodeDefinition init() {
			NodeDefinition entry = new NodeDefinition("entry", Entry.class);
			entry.addAttribute("text");
			entry.addAttribute("isPublic");
			NodeDefinition mod = new NodeDefinition("modification", Modification.class);
			mod.addAttribute("modifier");
			mod.addAttribute("time");
			mod.addChild("entries", entry);
			NodeDefinition root = new NodeDefinition("history", History.class);
			root.addChild("modifications", mod);
			return root;
		}

		@Override
		protected void afterLoad(Tag rootTag, Object root) {
		}
	}
}
