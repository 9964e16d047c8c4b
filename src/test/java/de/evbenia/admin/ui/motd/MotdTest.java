/*
 * Checks messages of the day end to end by starting the application with System.err captured,
 * since shown messages and load problems are printed there and the tests search that text. One
 * test places message files in an install folder and the repository and forces the periodic check
 * by interrupting its listener thread. The other opens the message window, then copies, edits,
 * saves and deletes messages through the table's context menu and the editor's figures. The err
 * buffer is shared by start and the assertions, and restore puts the real stream back after each
 * test.
 */
package de.evbenia.admin.ui.motd;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.ui.handlers.OpenMessageOfTheDayDialogHandler;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayDescription;
import de.evbenia.admin.ui.motd.control.MessageOfTheDayManager;
import de.evbenia.admin.ui.motd.persistence.MessageOfTheDayMemento;
import de.evbenia.admin.ui.motd.view.MessageOfTheDayWindow;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.DateTimeSelectionFigure;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.figures.labeled.LabeledFigureContainer;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Messages of the day shown at start and by the periodic check; edited in their window. */
class MotdTest {

	/**
	 * Keeps all output of the test, so later checks still find earlier messages.
	 */
	final ByteArrayOutputStream err = new ByteArrayOutputStream();

	final PrintStream oldErr = System.err;

	@AfterEach
	void restore() {
		System.setErr(oldErr);
	}

	/**
	 * Redirects System.err before start, then waits for the example's Welcome message, which marks
	 * the start-up check as done.
	 */
	File start(Path dir) throws Exception {
		File policy = JobTestSupport.copyExample(dir);
		// Autoflush makes each printed line reach the buffer at once.
		System.setErr(new PrintStream(err, true));
		JobTestSupport.start(policy);
		await(() -> err.toString().contains("MESSAGE: Welcome"));
		return policy;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 tries 10 ms apart; the final assert evaluates once more, so a late true still
		// passes.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Writes one message into folder/motd with startDate 0 and text title plus " text", so
	 * "Global" yields "Global text"; the title lands unescaped in a single-quoted attribute and
	 * must hold no quote.
	 */
	static void write(Path folder, String name, String title, long end) throws Exception {
		Files.writeString(folder.resolve("motd/" + name),
				"<message title='" + title + "' startDate='0' endDate='" + end + "' text='" + title + " text'/>");
	}

	@Test
	void startShowsMessagesInRangeReportsBadFileOnceAndChecksPeriodically(@TempDir Path dir, @TempDir Path install) throws Exception {
		Files.createDirectories(install.resolve("motd"));
		System.setProperty("evbenia.install", install.toString());
		// An end of Long.MAX_VALUE keeps a message in range; end 1000 keeps Old out of range, so
		// its text never shows.
		write(install, "a.motd", "Global", Long.MAX_VALUE);
		write(install, "b.motd", "Old", 1000);
		// Not XML; the test expects it to be reported once, not on every check.
		Files.writeString(install.resolve("motd/bad.motd"), "no xml");
		start(dir);
		assertTrue(err.toString().contains("MESSAGE: Global text"));

		write(install, "c.motd", "Later", Long.MAX_VALUE);
		// d.motd repeats the title Global under another file name.
		write(install, "d.motd", "Global", Long.MAX_VALUE);
		write(dir, "r.motd", "Repository", Long.MAX_VALUE);
		// Interrupting the thread named MessageOfTheDay_Listener runs the periodic check at once
		// instead of after its period.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("MessageOfTheDay_Listener"))
				thread.interrupt();
		await(() -> err.toString().contains("MESSAGE: Later text") && err.toString().contains("MESSAGE: Repository text"));
		assertFalse(err.toString().contains("Old text"));
		// Five files lie in the install folder, four are held as global messages.
		assertEquals(4, MessageOfTheDayManager.getDefault().globalMessages.size());
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
		// count of bad.motd; the whole err text is the failure message.
		assertEquals(1, err.toString().split("bad.motd", -1).length - 1, err.toString());
	}

	@Test
	void windowMakesCopiesDeletesAndEditorSavesAMessage(@TempDir Path dir) throws Exception {
		// System properties last for the whole JVM, so the install folder set by the other test is
		// cleared here.
		System.clearProperty("evbenia.install");
		File policy = start(dir);
		CommandDistributor.handleCommand(OpenMessageOfTheDayDialogHandler.COMMAND, null);
		MessageOfTheDayWindow window = JobTestSupport.window(MessageOfTheDayWindow.class);
		TreeTable table = (TreeTable) window.explorerPane.getMainFigure();
		MessageOfTheDayManager mgr = MessageOfTheDayManager.getDefault();
		MessageOfTheDayDescription welcome = mgr.repositoryMessages.get(0);
		assertEquals(List.of("All policies", "Welcome"), List.of(table.mgr.getRootLine(0).cells.get(0).getText(),
				table.mgr.getRootLine(1).children.get(0).cells.get(0).getText()));

		// After these three menu entries there is one global message, three repository messages
		// and three view tabs.
		run(table, table.mgr.getRootLine(0).data.getData(), 0);
		run(table, welcome, 0);
		run(table, welcome, 1);
		assertEquals(1, mgr.globalMessages.size());
		assertEquals(3, table.mgr.getRootLine(1).children.size());
		MessageOfTheDayDescription copy = mgr.repositoryMessages.get(1);
		assertEquals("Welcome", copy.title);
		assertEquals(3, window.getAllViewTabs().size());
		// Double-clicking Welcome opens an editor tab keyed by that message.
		table.doubleClick(welcome);
		assertNotNull(editorTab(window, welcome));

		Figure editor = (Figure) editorTab(window, copy).view;
		// The labeled container at index 6 has its children appended to the editor's, and the test
		// addresses title, text, save button and dates by these fixed indices, so a change in the
		// editor's child order breaks them.
		List<Figure> figures = new ArrayList<>(editor.getChildren());
		figures.addAll(((LabeledFigureContainer) figures.get(6)).getChildren());
		Button save = (Button) figures.get(7);
		// Save stays disabled until the first edit.
		assertFalse(save.isEnabled());
		((TextFigure) figures.get(2)).typeText("Maintenance");
		assertTrue(save.isEnabled());
		((TextFigure) figures.get(3)).typeText("Down on Friday");
		Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
		// Fixed milliseconds so start and end can be compared exactly after reloading.
		from.setTimeInMillis(1000000000000L);
		to.setTimeInMillis(2000000000000L);
		((DateTimeSelectionFigure) figures.get(8)).chooseDate(from);
		((DateTimeSelectionFigure) figures.get(9)).chooseDate(to);
		save.press();
		// Save finishes asynchronously; the button disabling again shows it is done.
		await(() -> !save.isEnabled());
		// Saves the third repository message too, giving three files in the policy's motd folder.
		mgr.repositoryMessages.get(2).save();
		assertEquals(3, new File(policy, "motd").list().length);

		File file = new File(policy, "motd/" + copy.fileName);
		// Reads the file back through the memento so the check covers what was written, not the
		// object in memory.
		MessageOfTheDayDescription loaded = (MessageOfTheDayDescription) new MessageOfTheDayMemento(mgr)
				.loadAndInstantiate(new FileInputStream(file));
		assertEquals(List.of("Maintenance", "Down on Friday", 1000000000000L, 2000000000000L), List.of(loaded.title,
				loaded.text, loaded.startDate.getTimeInMillis(), loaded.endDate.getTimeInMillis()));

		table.selectElement(copy, true);
		table.addToSelection(table.mgr.getRootLine(1).data.getData()); // its category line too
		((Activity) table.openContextMenu(-1).getElements()[2]).run();
		assertFalse(file.exists());
		assertNull(editorTab(window, copy));
		assertEquals(2, table.mgr.getRootLine(1).children.size());
	}

	/**
	 * Selects only the element, then runs the context-menu entry at index entry.
	 */
	static void run(TreeTable table, Object element, int entry) {
		table.selectElement(element, true);
		((Activity) table.openContextMenu(-1).getElements()[entry]).run();
	}

	/**
	 * A tab belongs to the message only when its view key is that same object; returns null if
	 * none is open.
	 */
	static ViewTab editorTab(MessageOfTheDayWindow window, Object message) {
		for (ViewTab tab : window.getAllViewTabs())
			if (tab.view.getViewKey() == message)
				return tab;
		return null;
	}
}
