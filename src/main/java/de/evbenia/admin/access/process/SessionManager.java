package de.evbenia.admin.access.process;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.Session;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.EventType;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.utils.DateUtil;
import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the open sessions of the policy: a file per session in sessions/ and, for administrators, a
 * lock file in locks/. Each file holds the user id and the start time.
 */
public class SessionManager implements IApplicationComponent {

	/** another administrator holds a lock, so this session is read-only */
	public static final EventType READONLY_SESSION = new EventType("READONLY_SESSION");

	/** the user has another open session; a listener setting doit false stops the login */
	public static final EventType REQUIRE_DOUBLE_LOGIN = new EventType("REQUIRE_DOUBLE_LOGIN");

	private AccessControlManager acm;

	private File sessionDir;

	private File lockDir;

	/** the user of this session */
	private String userId;

	private File sessionFile;

	private File lockFile;

	/** the lock files of other administrators as of the last {@link #checkLockFiles()} */
	private final List<File> otherLocks = new ArrayList<>();

	/** the files of the sessions of the last {@link #getUnsuspendedSessions()} */
	private final Map<Session, File> sessionFiles = new IdentityHashMap<>();

	@Override
	public String getId() {
		return getClass().getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 12;
	}

	@Override
	public void initialize(Environment env) {
		acm = (AccessControlManager) env.getComponent(AccessControlManager.class.getSimpleName());
		sessionDir = new File(env.policy.getDirectory(), "sessions");
		lockDir = new File(env.policy.getDirectory(), "locks");
	}

	@Override
	public void start() {
	}

	/**
	 * Ends the session: its session and lock files are deleted.
	 */
	@Override
	public void dispose() {
		if (sessionFile != null)
			sessionFile.delete();
		if (lockFile != null)
			lockFile.delete();
		sessionFile = null;
		lockFile = null;
	}

	/**
	 * Starts the session of a user who logs in. If the user has another open session,
	 * {@link #REQUIRE_DOUBLE_LOGIN} asks whether to go on. An administrator gets a lock unless another
	 * administrator holds one; then {@link #READONLY_SESSION} is notified.
	 *
	 * @return false if the login was stopped
	 */
	public boolean startSession(String userId, boolean admin) {
		// Checked before this session's file is written, so the new session never finds itself;
		// there is one question however many other sessions the user has.
		for (Session session : getUnsuspendedSessions())
			if (session.userId.equals(userId)) {
				if (!Notifier.notify(REQUIRE_DOUBLE_LOGIN, userId).doit)
					return false;
				break;
			}
		// Set first: writeFile writes this id, and checkLockFiles skips locks carrying it.
		this.userId = userId;
		try {
			sessionFile = writeFile(sessionDir, ".session");
			if (admin) {
				// Locks with this user's own id do not count, so an administrator logging in twice
				// writes a second lock.
				if (!checkLockFiles().isEmpty())
					Notifier.notify(READONLY_SESSION);
				else
					lockFile = writeFile(lockDir, ".lock");
			}
		} catch (IOException e) {
			// A failed write is only logged; the login goes on without that file.
			Logger.logError(e);
		}
		return true;
	}

	private File writeFile(File dir, String suffix) throws IOException {
		dir.mkdirs();
		// createTempFile picks a name no other file has, so parallel logins never overwrite each
		// other's files.
		File file = File.createTempFile("session", suffix, dir);
		Files.write(file.toPath(), List.of(userId, String.valueOf(System.currentTimeMillis())), StandardCharsets.UTF_8);
		return file;
	}

	/**
	 * Reads a session or lock file, null if it is no such file.
	 */
	private static Session readFile(File file) {
		try {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			// Fewer than two lines, or a time that is no number, throws, and the file is skipped.
			return new Session(lines.get(0), Long.parseLong(lines.get(1)));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static List<File> listFiles(File dir, String suffix) {
		List<File> list = new ArrayList<>();
		File[] files = dir.listFiles();
		// A directory not yet made lists as null and gives an empty list.
		if (files != null)
			for (File file : files)
				if (file.getName().endsWith(suffix))
					list.add(file);
		list.sort(null);
		return list;
	}

	/**
	 * The locks of other administrators, one message each naming the administrator and the time.
	 */
	public List<II18nMsg> checkLockFiles() {
		otherLocks.clear();
		List<II18nMsg> msgs = new ArrayList<>();
		for (File file : listFiles(lockDir, ".lock")) {
			Session lock = readFile(file);
			if (lock != null && !lock.userId.equals(userId)) {
				// Added together with its message, so an index into the messages is the index for
				// deleteLock.
				otherLocks.add(file);
				msgs.add(new I18NMessage(I18NKeys.adminLock, acm.getUserRepresentation(lock.userId),
						DateUtil.format(new Date(lock.creationTime))));
			}
		}
		return msgs;
	}

	/**
	 * Deletes the lock at that index of the last {@link #checkLockFiles()}.
	 */
	public void deleteLock(int index) {
		otherLocks.get(index).delete();
	}

	/**
	 * All open sessions of the policy.
	 */
	public List<Session> getUnsuspendedSessions() {
		sessionFiles.clear();
		List<Session> sessions = new ArrayList<>();
		for (File file : listFiles(sessionDir, ".session")) {
			Session session = readFile(file);
			if (session != null) {
				// Keyed by identity: only sessions returned by this very call find their file in
				// deleteSessions.
				sessionFiles.put(session, file);
				sessions.add(session);
			}
		}
		return sessions;
	}

	/**
	 * Deletes the files of sessions of the last {@link #getUnsuspendedSessions()}.
	 */
	public void deleteSessions(List<Session> sessions) throws IOException {
		for (Session session : sessions) {
			File file = sessionFiles.get(session);
			if (file != null)
				Files.deleteIfExists(file.toPath());
		}
	}
}
