package de.evbenia.admin.access.process;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.admin.access.entities.User;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.EventType;
import java.util.List;

public class CurrentUserManager {

	public static final EventType REQUIRE_CREDENTIALS = null;

	public int loginMode;

	public User currentUser;

	public Role currentRole;

	public CurrentUserManager.Persistence pers;

	public AccessControlManager acm;

	public static CurrentUserManager getDefault() {
		return null;
	}

	public void setLoginMode(int mode) {
	}

	public boolean isHandlingMultipleUsers() {
		return false;
	}

	public boolean isAdminRole() {
		return false;
	}

	public void setCurrentRole(Role role) {
	}

	public List<Role> getCurrentUserRoles() {
		return null;
	}

	public Credentials getInitialCredentials() {
		return null;
	}

	public II18nMsg checkCredentials(Credentials credentials) {
		return null;
	}

	public static class Persistence {
		public boolean isDirty() {
			return false;
		}

		public void saveData() {
		}
	}
}
