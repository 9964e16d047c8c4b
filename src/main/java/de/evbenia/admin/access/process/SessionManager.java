package de.evbenia.admin.access.process;

import de.evbenia.admin.access.entities.Session;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.EventType;
import java.io.IOException;
import java.util.List;

public class SessionManager {

	public static final EventType READONLY_SESSION = null;

	public static final EventType REQUIRE_DOUBLE_LOGIN = null;

	public List<II18nMsg> checkLockFiles() {
		return null;
	}

	public List<Session> getUnsuspendedSessions() {
		return null;
	}

	public void deleteLock(int index) {
	}

	public void deleteSessions(List<Session> sessions) throws IOException {
	}
}
