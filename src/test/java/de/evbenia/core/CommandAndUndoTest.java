/*
 * Checks how CommandDistributor picks among handlers of one command type and how UndoManager nests
 * transactions into one undo step. Handlers and Change transactions write to the shared log, and
 * each test asserts its exact order.
 */
package de.evbenia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.commands.CommandHandler;
import de.evbenia.core.commands.CommandType;
import de.evbenia.core.undo.AbstractTransaction;
import de.evbenia.core.undo.UndoManager;

/**
 * Which command handler runs, and nested undo transactions.
 */
class CommandAndUndoTest {

	/**
	 * JUnit makes a new instance for each test method, so the log starts empty in each.
	 */
	private final List<String> log = new ArrayList<>();

	private CommandHandler handler(CommandType type, String name) {
		CommandHandler h = new CommandHandler(this, type) {
			@Override
			public void execute(ActivityContext ctx) {
				log.add(name + ":" + ctx.primaryElement);
			}
		};
		// Registered at once, with this test as owner, so removeHandler(this) drops them all.
		CommandDistributor.addHandler(h);
		return h;
	}

	@Test
	void newestEnabledHandlerRuns() {
		CommandType type = new CommandType("test");
		CommandHandler old = handler(type, "old");
		CommandHandler newest = handler(type, "newest");
		CommandDistributor.handleCommand(type, new ActivityContext("x"));
		assertEquals(List.of(), log, "handlers start disabled");

		// With only old enabled it gets x; once newest is enabled it takes y, and after its
		// dispose old gets z again.
		old.setEnabled(true);
		CommandDistributor.handleCommand(type, new ActivityContext("x"));
		newest.setEnabled(true);
		CommandDistributor.handleCommand(type, new ActivityContext("y"));
		// Disposing unregisters the handler, leaving one for the type.
		newest.dispose();
		CommandDistributor.handleCommand(type, new ActivityContext("z"));
		assertEquals(List.of("old:x", "newest:y", "old:z"), log);
		assertEquals(1, CommandDistributor.getHandlers(type).length);

		CommandDistributor.removeHandler(this);
		assertEquals(0, CommandDistributor.getHandlers(type).length);
	}

	/** Records its undo and redo in the shared log. */
	private class Change extends AbstractTransaction {
		final String name;

		Change(String name) {
			this.name = name;
		}

		@Override
		public boolean hasEvents() {
			return true;
		}

		@Override
		public void undo() {
			// super.undo runs first, so children log their undo before the parent; redo logs the
			// parent first and then redoes the children.
			super.undo();
			log.add("undo " + name);
		}

		@Override
		public void redo() {
			log.add("redo " + name);
			super.redo();
		}
	}

	@Test
	void nestedTransactionsAreOneStep() {
		UndoManager mgr = new UndoManager();
		mgr.addAndCommitTransaction(new Change("before"));
		mgr.markSaved();
		assertFalse(mgr.isDirty());

		Change outer = new Change("outer");
		mgr.addTransaction(outer);
		Change inner = new Change("inner");
		// Opened inside outer, inner is the top transaction until committed.
		mgr.addTransaction(inner);
		assertSame(inner, mgr.getTopTransaction());
		mgr.addAndCommitTransaction(new Change("a"));
		mgr.commitTransaction();
		// With inner committed the top is outer again, so b joins outer beside inner.
		mgr.getTopTransaction().add(new Change("b"));
		mgr.commitTransaction();
		assertSame(outer, mgr.getTopTransaction());
		assertTrue(mgr.isDirty());
		// Outer, with inner, a and b inside it, counts as a single unsaved step.
		assertEquals(List.of(outer), mgr.getUnsavedTransactions());

		mgr.undo();
		// Undone newest first: b, then inner after its child a, then outer's own entry.
		assertEquals(List.of("undo b", "undo a", "undo inner", "undo outer"), log);
		log.clear();
		mgr.redo();
		assertEquals(List.of("redo outer", "redo inner", "redo a", "redo b"), log);
		log.clear();

		mgr.undo();
		mgr.undo();
		assertEquals(List.of("undo b", "undo a", "undo inner", "undo outer", "undo before"), log);
		// Undoing past the saved point leaves the manager dirty too.
		assertTrue(mgr.isDirty());
	}
}
