package de.evbenia.admin.persistence.access;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.AccessControlDataStore;
import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.history.process.AdminHistoryManager;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.undo.AbstractTransaction;
import de.evbenia.core.undo.UndoManager;
import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;
import de.evbenia.environment.Environment;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Loads and saves the access data of a policy in its access.xml: the login mode, the users with their password
 * bytes, the roles, the groups and their rules. Relations are kept by user id, role name and group name; rules
 * by type and keys, their units are found again in the meta model and the views on loading.
 */
public class AccessControlLoader {

	/** the access data was loaded into the store */
	public static final EventType ACC_LOADED = new EventType("ACC_LOADED");

	private final Environment env;

	private final AccessControlManager acm;

	private final CurrentUserManager cum;

	/**
	 * One memento reads and writes access.xml.
	 */
	private final AccessMemento memento = new AccessMemento();

	public AccessControlLoader(Environment env, AccessControlManager acm, CurrentUserManager cum) {
		this.env = env;
		this.acm = acm;
		this.cum = cum;
	}

	/**
	 * Resolved on each call, so it follows the current policy directory.
	 */
	private File getFile() {
		return new File(env.policy.getDirectory(), "access.xml");
	}

	/**
	 * Reads access.xml into the store; a policy without it gets the built-ins and login mode 0. Notifies
	 * {@link #ACC_LOADED}.
	 *
	 * @throws IOException if access.xml cannot be read or is no access file
	 */
	public void load() throws IOException {
		File file = getFile();
		AccessControlDataStore store;
		// Stays NO_LOGIN when the policy has no access.xml.
		int loginMode = CurrentUserManager.NO_LOGIN;
		if (file.exists()) {
			AccessFile data;
			// The reader is closed before the data is converted. UTF-8 matches what write uses.
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				data = memento.loadAndInstantiate(reader);
			}
			// A null result means the root is not an access file. The store and login mode are
			// left unchanged.
			if (data == null)
				throw new IOException("not an access file: " + file);
			store = toStore(data);
			loginMode = data.loginMode;
		} else {
			store = acm.createBuiltIns();
		}
		// Set before the store and before ACC_LOADED, so listeners see both. Any exception above
		// leaves both as they were.
		cum.setLoginMode(loginMode);
		acm.setStore(store);
		Notifier.notify(ACC_LOADED);
	}

	/**
	 * True if the editors hold changes not saved yet.
	 */
	public boolean isDirty() {
		UndoManager undo = acm.getUndoManager();
		// Without an undo manager nothing counts as unsaved.
		return undo != null && undo.isDirty();
	}

	/**
	 * Saves the access data: the editors write their changes into the store
	 * ({@link AccessControlManager#COMMIT_DIRTY_ELEMENTS}), the store is written to access.xml, the texts of the
	 * saved changes go into the history as saved by the current user, and
	 * {@link AccessControlManager#MODIFIED} is notified.
	 */
	public void saveData() {
		// The editors commit first so that the written store holds their changes.
		Notifier.notify(acm.COMMIT_DIRTY_ELEMENTS);
		try {
			write();
		} catch (IOException e) {
			// On a failed write the history is not extended and the changes stay unsaved. MODIFIED
			// is not notified.
			Logger.showError(this, I18NKeys.saveAccessProblem, e);
			return;
		}
		UndoManager undo = acm.getUndoManager();
		if (undo != null) {
			List<String> texts = new ArrayList<>();
			// Only transactions with a message give a history text. If none have one, addEntries
			// records nothing.
			for (AbstractTransaction transaction : undo.getUnsavedTransactions()) {
				II18nMsg msg = transaction.getMsg();
				if (msg != null)
					texts.add(I18NMessages.getMessage(msg));
			}
			AdminHistoryManager history = (AdminHistoryManager) env.getComponent(AdminHistoryManager.class.getSimpleName());
			// Without a current user the modifier is recorded as an empty string.
			String modifier = cum.currentUser != null ? acm.getUserRepresentation(cum.currentUser.netId) : "";
			history.addEntries(modifier, texts);
			// Marked after the history is written, so the next save lists only later transactions.
			undo.markSaved();
		}
		acm.updateNoReads();
		Notifier.notify(acm.MODIFIED);
	}

	/**
	 * Writes the store after a login changed the user's last login or password, and notifies
	 * {@link AccessControlManager#MODIFIED}.
	 */
	public void writeLoginData() {
		// Write errors are only logged here. Neither the history nor the undo state is touched.
		try {
			write();
		} catch (IOException e) {
			Logger.logError(e);
			return;
		}
		Notifier.notify(acm.MODIFIED);
	}

	private void write() throws IOException {
		AccessControlDataStore store = acm.getStore();
		AccessFile data = new AccessFile();
		data.loginMode = cum.loginMode;
		data.users = store.getUsers();
		data.roles = store.getRoles();
		data.groups = store.getGroups();
		memento.save(data, new FileWriter(getFile(), StandardCharsets.UTF_8));
	}

	/**
	 * The store of loaded data: the relations, loaded as names, are made between the loaded elements, and the
	 * units of the rules are looked up.
	 */
	private AccessControlDataStore toStore(AccessFile data) {
		// putIfAbsent makes the first element with a given id win. Later duplicates stay in the
		// lists, but references resolve to the first.
		Map<String, User> users = new HashMap<>();
		for (User user : data.users)
			users.putIfAbsent(user.netId, user);
		Map<String, Role> roles = new HashMap<>();
		for (Role role : data.roles)
			roles.putIfAbsent(role.name, role);
		Map<String, AccessGroup> groups = new HashMap<>();
		for (AccessGroup group : data.groups)
			groups.putIfAbsent(group.name, group);
		MetaModelManager mmm = (MetaModelManager) env.getComponent(MetaModelManager.class.getSimpleName());
		// Views are looked up by their integer key for VIEW rules.
		Map<Integer, TableDescription> views = ((TableDescriptionsManager) env.getComponent("ViewsManager")).getAllTableDescriptions();

		// Loaded references carry only a name. They are replaced by the loaded elements, and names
		// with no match are dropped.
		for (User user : data.users)
			user.roles = resolve(user.roles, roles, r -> r.name);
		for (Role role : data.roles) {
			role.users = resolve(role.users, users, u -> u.netId);
			role.groups = resolve(role.groups, groups, g -> g.name);
		}
		for (AccessGroup group : data.groups) {
			group.roles = resolve(group.roles, roles, r -> r.name);
			for (AccessRule rule : group.rules)
				rule.unit = findUnit(rule, mmm, views);
		}

		AccessControlDataStore store = new AccessControlDataStore();
		store.setUsers(data.users);
		store.setRoles(data.roles);
		store.setGroups(data.groups);
		// Null if no loaded group has the protected group's name.
		store.noReadGroup = groups.get(AccessControlManager.PROTECTED_GROUP);
		return store;
	}

	/**
	 * Builds a new list in the order of refs. A reference whose name is not found is skipped, and
	 * a name given twice is added twice.
	 */
	private static <T> List<T> resolve(List<T> refs, Map<String, T> elements, Function<T, String> name) {
		List<T> list = new ArrayList<>();
		for (T ref : refs) {
			T element = elements.get(name.apply(ref));
			if (element != null)
				list.add(element);
		}
		return list;
	}

	/**
	 * The unit a rule names by its type and keys, null if there is none.
	 */
	private static Object findUnit(AccessRule rule, MetaModelManager mmm, Map<Integer, TableDescription> views) {
		// VIEW and USER_TYPE rules name their unit by key alone. A PROPERTY rule needs typeKey for
		// its type and key for the property id.
		switch (rule.type) {
		case AccessRule.VIEW:
			return views.get(rule.key);
		case AccessRule.USER_TYPE:
			return findType(mmm, rule.key);
		case AccessRule.PROPERTY:
			TypeDefinition td = findType(mmm, rule.typeKey);
			if (td != null)
				for (PropertyDefinition pd : td.getPropDefs())
					if (pd.id == rule.key)
						return pd;
			return null;
		default:
			return null;
		}
	}

	/**
	 * Only user types are searched, so a rule naming any other type gets no unit.
	 */
	private static TypeDefinition findType(MetaModelManager mmm, int id) {
		for (TypeDefinition td : mmm.getUserTypes())
			if (td.id == id)
				return td;
		return null;
	}

	/** The content of access.xml. */
	public static class AccessFile {
		public int loginMode;
		public List<User> users = new ArrayList<>();
		public List<Role> roles = new ArrayList<>();
		public List<AccessGroup> groups = new ArrayList<>();
	}

	/** Reads and writes access.xml. */
	private static class AccessMemento extends XMLMemento {

		@Override
		protected NodeDefinition init() {
			// Reference nodes hold only the identifying attribute, so the cyclic links between
			// users, roles and groups are written as names.
			NodeDefinition roleRef = new NodeDefinition("role", Role.class);
			roleRef.addAttribute("name");
			NodeDefinition userRef = new NodeDefinition("user", User.class);
			userRef.addAttribute("netId");
			NodeDefinition groupRef = new NodeDefinition("group", AccessGroup.class);
			groupRef.addAttribute("name");

			NodeDefinition user = new NodeDefinition("user", User.class);
			// The password is written with the other user fields.
			for (String name : new String[] {"netId", "name", "firstName", "businessUnit", "adminNotice", "noPersonal",
					"activeSince", "lastLogin", "password"})
				user.addAttribute(name);
			user.addChild("roles", roleRef);

			NodeDefinition role = new NodeDefinition("role", Role.class);
			role.addAttribute("name");
			role.addChild("users", userRef);
			role.addChild("groups", groupRef);

			NodeDefinition rule = new NodeDefinition("rule", AccessRule.class);
			rule.addAttribute("type");
			rule.addAttribute("key");
			rule.addAttribute("typeKey");
			rule.addAttribute("privilege");

			NodeDefinition group = new NodeDefinition("group", AccessGroup.class);
			group.addAttribute("name");
			group.addChild("roles", roleRef);
			group.addChild("rules", rule);

			NodeDefinition root = new NodeDefinition("access", AccessFile.class);
			root.addAttribute("loginMode");
			root.addChild("users", user);
			root.addChild("roles", role);
			root.addChild("groups", group);
			return root;
		}

		@Override
		protected void afterLoad(Tag rootTag, Object root) {
		}

		@Override
		public AccessFile loadAndInstantiate(Reader reader) throws IOException {
			return (AccessFile) super.loadAndInstantiate(reader);
		}
	}
}
