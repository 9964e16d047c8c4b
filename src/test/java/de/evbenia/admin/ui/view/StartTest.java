package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.core.ui.tabbedviews.view.ViewFrame;
import de.evbenia.core.ui.tabbedviews.view.ViewFrameBlock;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.workbench.JobTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start opens the admin window with its explorers filled from the store and reports the
 * locks of other administrators.
 */
class StartTest {

	@Test
	void startOpensAdminWindowAndReportsOtherLocks(@TempDir Path dir) throws Exception {
		File policy = JobTestSupport.copyExample(dir);
		Files.createDirectories(dir.resolve("locks"));
		// A lock owned by another administrator, "boss", exists before the start.
		Files.writeString(dir.resolve("locks/other.lock"), "boss\n1700000000000\n");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		// System.err is swapped only for the start. The finally block restores it even if the
		// start throws.
		System.setErr(new PrintStream(err, true));
		try {
			JobTestSupport.start(policy);
		} finally {
			System.setErr(oldErr);
		}

		assertNotNull(JobTestSupport.window(AdminWorkbenchWindow.class));
		assertEquals(List.of("admin", "New user"), firstColumn(UserExplorerView.class));
		assertEquals(List.of("Administrator", "Import Manager", "Sales", "New role"), firstColumn(RoleExplorerView.class));
		assertEquals(List.of("PROTECTED", "Sales group", "New access group"), firstColumn(GroupExplorerView.class));
		assertTrue(err.toString().contains("boss"), err.toString());

		// Shares 2, 0 and 0: the frames without a share get the average, so all three get a third.
		ViewFrameBlock block = ((AdminExplorerPane) JobTestSupport.window(AdminWorkbenchWindow.class).explorerPane).explorerBlock;
		block.getFrames().get(0).share = 2;
		block.getFrames().get(1).share = 0;
		block.getFrames().get(2).share = 0;
		// Revalidation normalises the shares as described above.
		block.revalidate();
		for (ViewFrame frame : block.getFrames())
			assertEquals(1 / 3.0, frame.share, 1e-9);
	}

	/** The explorer of that class in the open admin window. */
	static <T extends CommonExplorerView<?, ?>> T explorer(Class<T> type) {
		AdminWorkbenchWindow window = JobTestSupport.window(AdminWorkbenchWindow.class);
		// Returns the first tab whose view is of that type, or null if there is none.
		for (ViewTab tab : ((AdminExplorerPane) window.explorerPane).explorerBlock.getAllViewTabs())
			if (type.isInstance(tab.view))
				return type.cast(tab.view);
		return null;
	}

	/** The texts of the first column of the explorer's table. */
	static List<String> firstColumn(Class<? extends CommonExplorerView<?, ?>> type) {
		TreeTable table = explorer(type).table;
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < table.mgr.getLinesCount(); i++)
			texts.add(table.mgr.getRootLine(i).cells.get(0).getText());
		return texts;
	}
}
