/*
 * Starts the example from a folder named Plant, runs the print command for the user admin summary,
 * and checks that the written text file names users, roles, groups and rule settings.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.ui.handlers.PrintUserAdminHandler;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.workbench.JobTestSupport;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The user admin summary. */
class PrintSummaryTest {

	@Test
	void summaryListsUsersRolesGroupsAndRules(@TempDir Path dir) throws Exception {
		// The evbenia.files property sends output to the temp dir; the file name then carries the
		// policy folder name, as UserAdminSummary_Plant.txt shows.
		System.setProperty("evbenia.files", dir.toString());
		JobTestSupport.start(JobTestSupport.copyExample(Files.createDirectory(dir.resolve("Plant"))));
		CommandDistributor.handleCommand(PrintUserAdminHandler.COMMAND, null);
		String text = Files.readString(dir.resolve("UserAdminSummary_Plant.txt"));
		// Entries are tab-indented under their role or group, so the Sales role shows an empty
		// user list and its group; the whole text serves as the failure message.
		for (String s : new String[] {"admin: Administrator", "Import Manager", "Sales\n\t\tUsers: \n\t\tGroups: Sales group",
				"PROTECTED\n\t\tCustomer.city: no read", "Order: read/write", "Customer.city: read only", "Orders: read only"})
			assertTrue(text.contains(s), text);
	}
}
