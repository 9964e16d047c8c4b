package de.evbenia.admin.access.process;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.persistence.access.AccessControlLoader;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Notifier;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Logs the user in and knows the current user and role. The login mode says how: 0 no login (the built-in user),
 * 35 users without passwords (id only), 62 ids and passwords.
 */
public class CurrentUserManager implements IApplicationComponent {

	/** asks for the credentials; data: this manager, answered by putting the {@link Credentials} into the data */
	public static final EventType REQUIRE_CREDENTIALS = new EventType("REQUIRE_CREDENTIALS");

	/** login mode without login */
	public static final int NO_LOGIN = 0;
	/** login mode with ids and passwords */
	public static final int PASSWORD_LOGIN = 62;

	/** the id that logs in as guest, without a role */
	public static final String GUEST = "guest";

	/**
	 * Set by every constructor call, so getDefault gives the last manager made, even before
	 * initialize.
	 */
	private static CurrentUserManager instance;

	public int loginMode;

	public User currentUser;

	public Role currentRole;

	/** loads and saves the access data of the policy */
	public AccessControlLoader pers;

	public AccessControlManager acm;

	private Environment env;

	private SessionManager sessionMgr;

	public CurrentUserManager() {
		instance = this;
	}

	/**
	 * The current user manager made last.
	 */
	public static CurrentUserManager getDefault() {
		return instance;
	}

	@Override
	public String getId() {
		return getClass().getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 11;
	}

	@Override
	public void initialize(Environment env) {
		this.env = env;
		acm = (AccessControlManager) env.getComponent(AccessControlManager.class.getSimpleName());
		sessionMgr = (SessionManager) env.getComponent(SessionManager.class.getSimpleName());
		// Made here, once acm is known, since the loader needs both managers.
		pers = new AccessControlLoader(env, acm, this);
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
	}

	public void setLoginMode(int mode) {
		loginMode = mode;
	}

	/**
	 * Logs a user in: in login mode 0 the built-in user without asking, else the user whose credentials the
	 * answer to {@link #REQUIRE_CREDENTIALS} gives. The session is started, then
	 * {@link IAccessControlEvents#CURRENTUSERMGR_STARTED} (data: the user id) and
	 * {@link IAccessControlEvents#USER_ROLE_CHANGED} are notified.
	 *
	 * @return false if nobody is logged in: no credentials, wrong ones, or a refused double login
	 */
	public boolean login() {
		User user;
		Credentials credentials = null;
		// In mode 0 the first user of the store logs in, the built-in one that createBuiltIns puts
		// first; an empty list throws IndexOutOfBoundsException.
		if (loginMode == NO_LOGIN) {
			// only the built-in user exists
			user = acm.getStore().getUsers().get(0);
		} else {
			// Listeners answer by replacing the data with Credentials; data left as this manager,
			// or anything else, cancels the login.
			Object answer = Notifier.notify(REQUIRE_CREDENTIALS, this).data;
			if (!(answer instanceof Credentials))
				return false;
			credentials = (Credentials)answer;
			// A guest is a fresh User outside the store: no roles, hence no current role, and no
			// login data written.
			if (GUEST.equals(credentials.getId())) {
				user = new User();
				user.netId = GUEST;
			} else {
				// A null result means the id was found, so getUser below cannot return null.
				if (checkCredentials(credentials) != null)
					return false;
				user = acm.getUser(credentials.getId());
			}
		}

		// Runs before anything changes, so a stopped login leaves the current user and role as
		// they were.
		if (!sessionMgr.startSession(user.netId, user.roles.contains(acm.getAdminRole())))
			return false;

		currentUser = user;
		currentRole = user.roles.isEmpty() ? null : user.roles.get(0);
		if (acm.getStore().getUsers().contains(user)) {
			user.lastLogin = System.currentTimeMillis();
			// The new password replaces the stored bytes only after the old one passed
			// checkCredentials.
			if (credentials != null && credentials.getNewPW() != null)
				user.password = credentials.getNewPW();
			pers.writeLoginData();
		}
		// Cleared before the events, so listeners already see the levels of the new role.
		acm.clearCurrentAccessRulesCache();
		Notifier.notify(IAccessControlEvents.CURRENTUSERMGR_STARTED, user.netId);
		Notifier.notify(IAccessControlEvents.USER_ROLE_CHANGED, currentRole != null ? currentRole.name : null);
		return true;
	}

	/**
	 * True if the policy knows several users, i.e. a login is needed.
	 */
	public boolean isHandlingMultipleUsers() {
		return loginMode != NO_LOGIN;
	}

	/**
	 * True if the current role is the administrator role.
	 */
	public boolean isAdminRole() {
		return currentRole != null && currentRole == acm.getAdminRole();
	}

	/**
	 * Makes the role current and notifies {@link IAccessControlEvents#USER_ROLE_CHANGED} with its name.
	 */
	public void setCurrentRole(Role role) {
		currentRole = role;
		acm.clearCurrentAccessRulesCache();
		Notifier.notify(IAccessControlEvents.USER_ROLE_CHANGED, role != null ? role.name : null);
	}

	/**
	 * The roles of the current user, empty without one.
	 */
	public List<Role> getCurrentUserRoles() {
		return currentUser != null ? currentUser.roles : new ArrayList<>();
	}

	/**
	 * The credentials a login starts with: no id yet, for the login into this policy.
	 */
	public Credentials getInitialCredentials() {
		return new Credentials("", env.policy.getName());
	}

	/**
	 * Checks credentials against the users of the store: the id must be known and, in login mode 62, the
	 * password must be the user's.
	 *
	 * @return the error message, or null if the credentials are right
	 */
	public II18nMsg checkCredentials(Credentials credentials) {
		User user = acm.getUser(credentials.getId());
		if (user == null)
			return new I18NMessage(I18NKeys.unknownUser, credentials.getId());
		// Any other mode, such as 35, checks the id only.
		if (loginMode == PASSWORD_LOGIN) {
			// A missing password on either side counts as an empty array, so null and zero bytes
			// compare equal.
			byte[] password = user.password != null ? user.password : new byte[0];
			byte[] given = credentials.getPassword() != null ? credentials.getPassword() : new byte[0];
			if (!Arrays.equals(password, given))
				return I18NKeys.wrongPassword;
		}
		return null;
	}
}
