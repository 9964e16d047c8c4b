package de.evbenia.admin.access.process;

import de.evbenia.admin.access.entities.AccessControlDataStore;
import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.Role;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.undo.UndoManager;
import java.io.PrintStream;
import java.util.List;

public class AccessControlManager {

	public final EventType RULES_UPDATED = null;

	public final EventType MODIFIED = null;

	public final EventType COMMIT_DIRTY_ELEMENTS = null;

	public CurrentUserManager cum;

	public void setUndoManager(UndoManager mgr) {
	}

	public AccessControlDataStore getStore() {
		return null;
	}

	public List<AccessGroup> getVisibleGroups() {
		return null;
	}

	public void adaptPersonalViewAssignment() {
	}

	public boolean isBuiltInGroup(AccessGroup group) {
		return false;
	}

	public boolean isBuiltInRole(Role role) {
		return false;
	}

	public int getDefaultLevel(Object unit) {
		return 0;
	}

	public void clearCurrentAccessRulesCache() {
	}

	public String getUserRepresentation(String userId) {
		return null;
	}

	public Role getAdminRole() {
		return null;
	}

	public Role getImportRole() {
		return null;
	}

	public void updateNoReads() {
	}

	public void printAllPrivileges(PrintStream out) {
	}
}
