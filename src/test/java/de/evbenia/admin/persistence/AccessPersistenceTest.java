/*
 * Saves the example access data with a new user and a new rule, restarts, and checks that the
 * links between users, roles, groups and rules come back as the same objects. It also checks that
 * view visibility depends on the current role. A second test writes users, roles and groups
 * through their export formats to strings, reads them back and checks that links are kept by name,
 * and that a file of the wrong kind reads as null.
 */
package de.evbenia.admin.persistence;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.admin.access.AccessTestPolicy;
import de.evbenia.admin.access.entities.AccessControlDataStore;
import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.access.entities.ImportedAccessGroup;
import de.evbenia.admin.access.entities.ImportedAccessRule;
import de.evbenia.admin.access.entities.ImportedRole;
import de.evbenia.admin.access.entities.ImportedUser;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.persistence.access.AccessGroupMemento;
import de.evbenia.admin.persistence.access.RoleMemento;
import de.evbenia.admin.persistence.access.UserMemento;
import de.evbenia.core.explorer.IViewExplorerEvents;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.xml.XMLMemento;
import de.evbenia.environment.Environment;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * access.xml keeps users, roles, groups and rules; export files keep their elements by name.
 */
class AccessPersistenceTest {

	@AfterEach
	void removeListeners() {
		Notifier.removeListener(this);
	}

	/**
	 * Flattens nested lists and names each element; an element that is neither a user, a role nor
	 * a group is cast to an access rule and named by its unit name and privilege.
	 */
	private static List<String> names(List<?> elements) {
		List<String> names = new ArrayList<>();
		for (Object e : elements)
			if (e instanceof List)
				names.addAll(names((List<?>)e));
			else
				names.add(e instanceof User ? ((User)e).netId : e instanceof Role ? ((Role)e).name
					: e instanceof AccessGroup ? ((AccessGroup)e).name : ((AccessRule)e).getUnitName() + " " + ((AccessRule)e).privilege);
		return names;
	}

	/**
	 * The table descriptions manager is registered under the name "ViewsManager". The answer is
	 * the doit flag after the about-to-show notification has gone to every listener.
	 */
	private static boolean mayShow(Environment env, int viewId) {
		Object view = ((TableDescriptionsManager) env.getComponent("ViewsManager")).getAllTableDescriptions().get(viewId);
		return Notifier.notify(IViewExplorerEvents.ABOUT_TO_SHOW_VIEW, view).doit;
	}

	@Test
	void saveAndReloadRoundTrip(@TempDir File dir) throws Exception {
		AccessTestPolicy.copyExample(dir, "metamodel.xml", "views.xml", "access.xml");
		Environment env = AccessTestPolicy.start(dir);
		CurrentUserManager cum = AccessTestPolicy.cum(env);
		AccessControlDataStore store = cum.acm.getStore();
		Role sales = store.getRoles().get(2);
		AccessGroup group = sales.groups.get(0);
		// The rules of the example Sales group, in their stored order.
		assertEquals(List.of("Order 3", "Customer.city 2", "Orders 2"), names(group.rules));
		// The default level of the second rule's unit is 1.
		assertEquals(1, cum.acm.getDefaultLevel(group.rules.get(1).unit));

		// the editors commit a new user when asked before writing
		User anna = new User();
		// The user is not added directly. The listener below adds it only when the commit
		// notification arrives, and the reload shows that saveData sends that notification before
		// it writes.
		anna.netId = "anna";
		anna.firstName = "Anna";
		anna.noPersonal = true;
		anna.lastLogin = 1234L;
		anna.password = new byte[] {0, 65, 0, 66};
		Notifier.addListener(new Listener(this, cum.acm.COMMIT_DIRTY_ELEMENTS) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				store.getUsers().add(anna);
				anna.roles.add(sales);
				sales.users.add(anna);
			}
		});
		AccessRule rule = new AccessRule();
		rule.type = AccessRule.PROPERTY;
		// A property rule with privilege 2, inserted first; after the reload it is expected at the
		// front of the group's rules.
		rule.setPropertyKey(2, 22);
		rule.privilege = 2;
		group.rules.add(0, rule);
		cum.setLoginMode(CurrentUserManager.PASSWORD_LOGIN);
		cum.pers.saveData();
		AccessTestPolicy.stop(env);
		// Removed before the restart so that the listener cannot add the user a second time.
		Notifier.removeListener(this);

		// A fresh environment reads the saved access.xml.
		env = AccessTestPolicy.start(dir);
		cum = AccessTestPolicy.cum(env);
		AccessControlDataStore loaded = cum.acm.getStore();
		// PASSWORD_LOGIN is saved and read back as 62.
		assertEquals(62, cum.loginMode);
		assertEquals(List.of("admin", "anna", "Administrator", "Import Manager", "Sales", "PROTECTED", "Sales group"),
				names(List.of(loaded.getUsers(), loaded.getRoles(), loaded.getGroups())));
		// The first stored group is the store's no-read group.
		assertSame(loaded.getGroups().get(0), loaded.noReadGroup);
		User user = loaded.getUsers().get(1);
		assertEquals("Anna true 1234", user.firstName + " " + user.noPersonal + " " + user.lastLogin);
		// The password bytes come back unchanged.
		assertArrayEquals(new byte[] {0, 65, 0, 66}, user.password);
		Role role = loaded.getRoles().get(2);
		// The links are restored in both directions as the same objects, not as copies.
		assertSame(role, user.roles.get(0));
		assertSame(user, role.users.get(0));
		AccessGroup salesGroup = role.groups.get(0);
		assertSame(role, salesGroup.roles.get(0));
		assertEquals(List.of("Order.amount 2", "Order 3", "Customer.city 2", "Orders 2"), names(salesGroup.rules));

		// a view is shown only to a role whose groups may read it
		cum.setCurrentRole(role);
		// The Sales role may show view 101 but not view 102, and the administrator role may not
		// show 101.
		assertTrue(mayShow(env, 101));
		assertFalse(mayShow(env, 102));
		cum.setCurrentRole(cum.acm.getAdminRole());
		assertFalse(mayShow(env, 101));
		AccessTestPolicy.stop(env);
	}

	/**
	 * Writes the object graph under root to a string in the memento's format.
	 */
	private static String write(XMLMemento memento, Object root) throws IOException {
		StringWriter writer = new StringWriter();
		memento.save(root, writer);
		return writer.toString();
	}

	/**
	 * Returns whatever the memento builds from the text; the checks below expect null for input it
	 * does not accept.
	 */
	private static Object read(XMLMemento memento, String text) throws IOException {
		return memento.loadAndInstantiate(new StringReader(text));
	}

	@Test
	void exportAndImportFiles(@TempDir File dir) throws Exception {
		AccessTestPolicy.copyExample(dir, "metamodel.xml", "views.xml", "access.xml");
		Environment env = AccessTestPolicy.start(dir);
		AccessControlDataStore store = AccessTestPolicy.cum(env).acm.getStore();
		Role sales = store.getRoles().get(2);
		User admin = store.getUsers().get(0);
		admin.firstName = "Ada";
		// The role is linked on both sides before export.
		admin.roles.add(sales);
		sales.users.add(admin);

		ImportedUser users = new ImportedUser();
		// The outer object is only a list holder, and the exported user is its single element.
		users.usersList.add(new ImportedUser(admin));
		String usersFile = write(UserMemento.getDefault(), users);
		ImportedUser iUser = ((ImportedUser) read(UserMemento.getDefault(), usersFile)).usersList.get(0);
		assertEquals("admin Ada", iUser.netId + " " + iUser.firstName);
		// Roles are exported by name.
		assertEquals(List.of("Administrator", "Sales"), names(iUser.roles));

		ImportedRole roles = new ImportedRole();
		roles.rolesList.add(new ImportedRole(sales));
		ImportedRole iRole = ((ImportedRole) read(RoleMemento.getDefault(), write(RoleMemento.getDefault(), roles))).rolesList.get(0);
		// The role keeps its users and groups by name.
		assertEquals(List.of("Sales", "admin", "Sales group"), List.of(iRole.name, iRole.users.get(0).netId, iRole.groups.get(0).name));

		ImportedAccessGroup groups = new ImportedAccessGroup();
		groups.groupList.add(new ImportedAccessGroup(sales.groups.get(0)));
		String groupsFile = write(AccessGroupMemento.getDefault(), groups);
		ImportedAccessGroup iGroup = ((ImportedAccessGroup) read(AccessGroupMemento.getDefault(), groupsFile)).groupList.get(0);
		List<String> rules = new ArrayList<>(List.of(iGroup.name, iGroup.roles.get(0).name));
		for (ImportedAccessRule r : iGroup.rules)
			rules.add(r.type + " " + r.name + " " + r.privilege);
		// Each rule comes back as its type, name and privilege.
		assertEquals(List.of("Sales group", "Sales", "2 Order 3", "3 Customer.city 2", "1 Orders 2"), rules);

		// another kind of file, or no XML, is no import file
		assertNull(read(UserMemento.getDefault(), groupsFile));
		// Reading a file of another kind, or a string that is not XML, gives null instead of
		// throwing.
		assertNull(read(RoleMemento.getDefault(), usersFile));
		assertNull(read(AccessGroupMemento.getDefault(), "no xml"));
		AccessTestPolicy.stop(env);
	}
}
