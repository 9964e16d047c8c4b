/*
 * Runs the admin workbench on a copied example policy in which the admin user also has the Sales
 * role. Listeners record role-change events and answer each confirm dialog with the button in
 * answer. The data is made dirty by renaming a role in its editor, and then entries of the role
 * menu are run. The tests check saving or keeping the changes, which views stay open, window
 * refreshes, and the menu of a user with one role.
 */
package de.evbenia.admin.ui.handlers;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.ui.view.AdminExplorerPane;
import de.evbenia.admin.ui.view.AdminWorkbenchWindow;
import de.evbenia.admin.ui.view.RoleExplorerView;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.Command;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.commands.CommandDistributor;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.dialogs.ConfirmDialog;
import de.evbenia.core.ui.dialogs.DialogKeys;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.tabbedviews.view.AbstractViewArea;
import de.evbenia.core.ui.tabbedviews.view.IViewArea;
import de.evbenia.core.ui.tabbedviews.view.ViewTab;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;
import de.evbenia.environment.Environment;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;
import de.evbenia.tableview.ui.view.control.ParametricViewKey;
import de.evbenia.workbench.I18NKeys;
import de.evbenia.workbench.JobTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Switching the active role of a user with two roles. */
@Timeout(30)
class SetActiveRoleTest {

	/**
	 * Holds, in order, the message of each confirm dialog and the data of each role change.
	 */
	private final List<Object> seen = new ArrayList<>();
	/**
	 * Yes by default, so confirm dialogs save; one test switches it to deny.
	 */
	private II18nMsg answer = DialogKeys.yes;

	@Test
	void switchSavesOnYesClosesUnreadableViewsAndRefreshes(@TempDir Path dir) throws Exception {
		Environment env = startWithTwoRoles(dir);
		CurrentUserManager cum = CurrentUserManager.getDefault();
		int[] refreshed = {0};
		// Replaces the main window with one that only counts refresh calls.
		WindowsManager.getDefault().mainWindow = new WorkbenchWindow(0) {
			public void refresh() {
				refreshed[0]++;
			}
		};
		AdminWorkbenchWindow window = JobTestSupport.window(AdminWorkbenchWindow.class);
		List<IViewDescription> views = ((TableDescriptionsManager) env.getComponent("ViewsManager")).getAllViews("Sales");
		// One test view is opened for each view description that getAllViews returns for "Sales".
		for (IViewDescription view : views)
			window.getRootBlock().addView(new TestView(view));
		MenuElementContainer menu = changeAndOpenMenu(window);
		// Two entries, one per role, with the current role first and selected.
		assertEquals(2, menu.getElements().length);
		assertEquals(0, menu.refIndex);
		assertTrue(((Command) menu.getElements()[0]).isSelected());
		((Command) menu.getElements()[1]).run();

		// The confirm dialog comes before the role change.
		assertEquals(List.of(I18NKeys.unsavedChanges, "Sales"), seen);
		assertFalse(cum.pers.isDirty());
		// The yes answer wrote the renamed role to access.xml.
		assertTrue(Files.readString(dir.resolve("access.xml")).contains("Buyers"));
		assertEquals("Sales", cum.currentRole.name);
		// Only the first view stays open; the other test views were closed by the switch.
		assertEquals(List.of(views.get(0)), keys());
		// The main window is refreshed once.
		assertEquals(1, refreshed[0]);
	}

	@Test
	void sameRoleDoesNothingAndDenyKeepsChangesUnsaved(@TempDir Path dir) throws Exception {
		startWithTwoRoles(dir);
		answer = I18NKeys.denyButton;
		MenuElementContainer menu = changeAndOpenMenu(JobTestSupport.window(AdminWorkbenchWindow.class));
		((Command) menu.getElements()[0]).run();
		// Choosing the role that is already current shows no dialog and sends no event.
		assertTrue(seen.isEmpty());
		((Command) menu.getElements()[1]).run();
		// After a deny the role still changes, but the rename stays unsaved and is not written to
		// the file.
		assertEquals(List.of(I18NKeys.unsavedChanges, "Sales"), seen);
		assertTrue(CurrentUserManager.getDefault().pers.isDirty());
		assertFalse(Files.readString(dir.resolve("access.xml")).contains("Buyers"));
	}

	private Environment startWithTwoRoles(Path dir) throws Exception {
		File policy = JobTestSupport.copyExample(dir);
		Path access = dir.resolve("access.xml");
		// Adds the Sales role to the admin user and the admin user to the Sales role, so the user
		// has two roles, with Administrator first.
		Files.writeString(access, Files.readString(access).replace("<role name=\"Administrator\"/>",
				"<role name=\"Administrator\"/><role name=\"Sales\"/>").replace("<role name=\"Sales\">",
				"<role name=\"Sales\"><user netId=\"admin\"/>"));
		Environment env = JobTestSupport.start(policy);
		Notifier.addListener(new Listener(this, IAccessControlEvents.USER_ROLE_CHANGED) {
			public void handleEvent(Notifier.Notification event) {
				seen.add(event.data);
			}
		});
		Notifier.addListener(new Listener(this, WindowsManager.WINDOW_ACTIVATED) {
			public void handleEvent(Notifier.Notification event) {
				// Dialogs are recognized when their window is activated; pressing the button from
				// inside the listener answers the dialog.
				if (event.data instanceof ConfirmDialog d) {
					seen.add(d.getMessage().msg);
					d.pressButton(answer);
				}
			}
		});
		return env;
	}

	/** Names the explorer's new role "Buyers" in its editor, unsaved; returns the role menu. */
	private static MenuElementContainer changeAndOpenMenu(AdminWorkbenchWindow window) {
		// Double-clicks the data of the fourth root line in the role explorer's table.
		for (ViewTab tab : ((AdminExplorerPane) window.explorerPane).explorerBlock.getAllViewTabs())
			if (tab.view instanceof RoleExplorerView roles) {
				TreeTable table = (TreeTable) roles.getChildren().get(0);
				table.doubleClick(table.mgr.getRootLine(3).data.getData());
			}
		for (IViewArea view : ViewWindowsManager.getDefault().getAllViews())
			if (view instanceof AbstractViewArea a && a.getChildren().size() > 1
					&& a.getChildren().get(1) instanceof LabeledTextFigure name)
				name.text.typeText("Buyers");
		assertTrue(CurrentUserManager.getDefault().pers.isDirty());
		// The role menu comes from the first handler registered for the command.
		return ((SetActiveRoleHandler) CommandDistributor.getHandlers(SetActiveRoleHandler.COMMAND)[0]).getEntries(null);
	}

	@Test
	void singleRoleOffersNothingAndDisables(@TempDir Path dir) throws Exception {
		JobTestSupport.start(JobTestSupport.copyExample(dir));
		SetActiveRoleHandler handler = (SetActiveRoleHandler) CommandDistributor.getHandlers(SetActiveRoleHandler.COMMAND)[0];
		assertTrue(handler.getEntries(null).isEmpty());
		assertFalse(handler.hasEntries(null));
		CurrentUserManager cum = CurrentUserManager.getDefault();
		// For a user with one role the command leaves the role unchanged, even when another role
		// is passed.
		CommandDistributor.handleCommand(SetActiveRoleHandler.COMMAND, new ActivityContext(cum.acm.getImportRole()));
		assertEquals("Administrator", cum.currentRole.name);
	}

	/**
	 * Collects the description of every open view that has a ParametricViewKey.
	 */
	private static List<Object> keys() {
		List<Object> keys = new ArrayList<>();
		for (IViewArea view : ViewWindowsManager.getDefault().getAllViews())
			if (view.getViewKey() instanceof ParametricViewKey key)
				keys.add(key.getViewDescription());
		return keys;
	}

	/**
	 * A minimal view with a ParametricViewKey, so code that looks up views by key finds it as
	 * showing its description.
	 */
	static class TestView extends AbstractViewArea {
		final ParametricViewKey key;

		TestView(IViewDescription view) {
			key = new ParametricViewKey(view);
		}

		public II18nMsg getTitle() {
			return null;
		}

		public Object getViewKey() {
			return key;
		}
	}
}
