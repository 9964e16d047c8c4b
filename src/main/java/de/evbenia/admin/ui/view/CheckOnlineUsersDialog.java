/*
 * Shows a dialog with two read-only tables: the lock-file messages reported by the session
 * manager, and the sessions it reports as not suspended. addDialogContent fetches the managers
 * from the environment and builds the tables, so it must run before doRefresh. Each refresh
 * rebuilds both lists and, for admin users only, attaches or detaches the delete buttons depending
 * on whether each list is empty. It then puts a placeholder row into any empty list, gives both
 * tables a common width and resizes the dialog. Button presses delete through the session manager
 * and then refresh again.
 */
package de.evbenia.admin.ui.view;

import de.evbenia.admin.access.entities.Session;
import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.access.process.SessionManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.dialogs.BaseDialog;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.control.TreeLine;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.environment.Environment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Reports the file locks and currently open sessions. 
 * Sessions can be closed manually.
 * 
 */
public class CheckOnlineUsersDialog extends BaseDialog implements IImageNames {
    /**
     * Built from the simple class name and returned by getKey, so every instance of this dialog
     * shares one window key.
     */
    public static final WindowKey KEY = new WindowKey(CheckOnlineUsersDialog.class.getSimpleName());

    // Fake entry in case no user is found.
    private Session NO_SESSIONS = new Session("",0);
    
    private Environment env;
    private CurrentUserManager cum;
    private SessionManager mgr;
    private AccessControlManager acm;
    private TreeTable tableUser;
    private TreeTable tableLock;
    private Button deleteLock;
    private Button deleteSessions;
    /**
     * Both connectors stay null until the first doRefresh; whether sessionConnector is null
     * decides between initialising the tables and only swapping their elements.
     */
    private FlatDataConnector<String> lockConnector;
    private FlatDataConnector<Session> sessionConnector;

    /**
     * 
     * @param env Exposes the managers.
     */
    public CheckOnlineUsersDialog(Environment env) {
        super(116);
        this.env = env;
    }

    @Override
    public WindowKey getKey() {
        return KEY;
    }

    @Override
    protected void addDialogContent() {
        setTitle(I18NKeys.checkUserTitle);

        // Components are looked up by string name and cast, so a component of another type under
        // that name fails here with a ClassCastException.
        mgr = (SessionManager) env.getComponent("SessionManager");
        cum = (CurrentUserManager) env.getComponent("CurrentUserManager");
        acm = (AccessControlManager) env.getComponent("AccessControlManager");

        // The lock table is the first child at index 0, which is why doRefresh inserts deleteLock
        // at index 1, directly below it.
        figureBar.add(tableLock = new TreeTable());
        tableLock.templateFactory = new ReadonlyCellTemplateFactory(tableLock);
        // Both delete buttons are only created here; doRefresh attaches them to the figure bar
        // when needed.
        deleteLock = new Button(I18NKeys.deleteLock);

        // The session table is added after the lock table, so a deleteSessions button appended at
        // the end lands below it.
        figureBar.add(tableUser = new TreeTable());
        tableUser.templateFactory = new ReadonlyCellTemplateFactory(tableUser);
        tableUser.stretching = true;
        ImageAdapter.adaptScrollbars(tableUser.scrolledArea);
        deleteSessions = new Button(I18NKeys.deleteSession);

        buttonBar.add(createOKButton(I18NKeys.close));
    }
    
    /**
     * The result of the base method is cast to FigureBar; doRefresh relies on the same cast when
     * it resets figure sizes.
     */
    protected Figure createFigureBar() {
        FigureBar fBar = (FigureBar) super.createFigureBar();
        fBar.alignment = 2;
        fBar.grabOrthogonal = true;
        return fBar;
    }

    /**
     * doRefresh updates the table contents and sizes first, so the base refresh already works on
     * the new data.
     */
    public void refresh() {
        doRefresh();
        super.refresh();
    }
    
    private void doRefresh() {
        List<String> locks = new ArrayList<String>();

        for (II18nMsg msg : mgr.checkLockFiles()) {
            locks.add(I18NMessages.getMessage(msg));
        }

        // If env is null or the manager returns null, an empty list is used, so the later isEmpty
        // checks never see null.
        List<Session> sessions = null;
        if (env != null) {
            sessions = mgr.getUnsuspendedSessions();
        }
        if (sessions == null) {
            sessions = new ArrayList<Session>();
        }

        // The button decision is made before placeholder rows are added, so a placeholder alone
        // never makes a delete button appear.
        if (cum.isAdminRole()) {
            // Visibility depends on table contents. Following that all delete
            // buttons will be removed in case no user is connected.
            if (!locks.isEmpty()) {
                // A parent check keeps a button that is already shown from being added a second
                // time.
                if (deleteLock.parent == null) {
                    figureBar.add(1, deleteLock); // Below lock table.
                }
            } else {
                figureBar.remove(deleteLock);
            }
            if (!sessions.isEmpty()) {
                if (deleteSessions.parent == null) {
                    figureBar.add(deleteSessions); // Below session table.
                }
            } else {
                figureBar.remove(deleteSessions);
            }
        }

        if (locks.isEmpty()) {
            locks.add(I18NMessages.getMessage(I18NKeys.noLock));
        }
        if (sessions.isEmpty()) {
            // The sentinel's userId is set to the localized text on every refresh, so a language
            // change through refreshLabels updates the placeholder row.
            NO_SESSIONS.userId = I18NMessages.getMessage(I18NKeys.noUser);
            sessions.add(NO_SESSIONS);
        }
        // First call: the tables are initialised with new connectors. Later calls only replace the
        // element lists and refresh both tables.
        if (sessionConnector == null) {
            tableUser.init(sessionConnector = new FlatDataConnector<Session>(sessions, I18NKeys.activeSessions, null) {
                public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {                    
                    // The placeholder is recognised by identity with the sentinel object, not by
                    // comparing its text.
                    if (element.getData() == NO_SESSIONS) {
                        cell.setText(NO_SESSIONS.userId);
                    } else {
                        Session session = (Session) element.getData();
                        // A real session cell combines the user representation from the access
                        // manager with the creation time. That time is passed to Date as
                        // milliseconds and formatted in the default locale's date-time format.
                        String rep = acm.getUserRepresentation(session.userId);
                        cell.setText(
                                I18NMessages.getMessage(
                                        I18NKeys.onlineSince, new Object[]{rep, SimpleDateFormat.getDateTimeInstance().format(
                                                new Date(session.creationTime))})
                        );
                    }
                }
            });

            // An empty anonymous subclass; lock rows use the connector's default cell text for
            // strings.
            tableLock.init(lockConnector = new FlatDataConnector<String>(locks, I18NKeys.sessionLocks, null) {
            });
        } else {
            lockConnector.setElements(locks);
            tableLock.refresh();
            sessionConnector.setElements(sessions);
            tableUser.refresh();
        }
        ((FigureBar) figureBar).resetFiguresToPreferredSize();
        
        // Both tables get the larger of the two preferred widths. For example, a lock table 300
        // wide and a session table 250 wide both become 300, and the session table's height is
        // capped by the maximum-height constant.
        Dimension lSize = tableLock.getPreferredSize();
        Dimension sSize = tableUser.getPreferredSize();
        sSize.height = Math.min(sSize.height, CHECKONLINEUSERSDIALOG_MAX_SESSIONTABLE_HEIGHT);    
        
        int width = Math.max(lSize.width, sSize.width);
        tableLock.setSize(width, lSize.height);
        tableUser.setSize(width, sSize.height);

        // The hints of -1 pass no size constraint, so the client size comes from the adjusted
        // preferred size below.
        setClientSize(getPreferredClientSize(-1,-1));
    }
    
    /**
     * The width is at least 400 and the height at most 80% of the main window's height. For
     * example, with a main window 1000 high, a preferred height of 900 becomes 800.
     */
    public Dimension getPreferredClientSize(int wHint, int hHint) {
        Dimension wSize = WindowsManager.getDefault().mainWindow.bounds.getSize();
        Dimension tSize = super.getPreferredClientSize(wHint, hHint);
        tSize.width = Math.max(400, tSize.width); // We prefer a minimum size.
        tSize.height = (int) Math.min(tSize.height, wSize.height * 0.8);
        return tSize;
    }
    
    /**
     * Running doRefresh here re-localizes the lock messages and placeholder texts after a label
     * change.
     */
    public void refreshLabels() {
        super.refreshLabels();
        doRefresh();
    }

    @Override
    protected void hookListeners() {
        super.hookListeners();

        deleteLock.addListener(new Button.IButtonPressedListener() {
            public void buttonPressed() {
                // Each selected line is turned into its index in the lock table's manager, and
                // that index is what the session manager deletes by.
                Set<TreeLine> lines = tableLock.selectionManager.getAllSelectedLines();
                for (TreeLine line : lines) {
                    mgr.deleteLock(tableLock.mgr.getIndexOf(line));
                }
                refresh();
            }
        });
        
        deleteSessions.addListener(new Button.IButtonPressedListener() {

            @Override
            public void buttonPressed() {
                try {
                    List<Session> deleteList = new ArrayList<Session>();

                    // The selected rows' data are collected as Session objects.
                    for (ITreeTableElement element : tableUser.selectionManager.getSelectedElements()) {
                        deleteList.add((Session) element.getData());
                    }
                    // Only one element can be in the table and it has not been selected. Then this one is assumed to be the requested.
                    if (deleteList.isEmpty() && sessionConnector.getElements().length == 1) {
                        deleteList.add(sessionConnector.getElements()[0]);
                    }
                    
                    mgr.deleteSessions(deleteList);
                    refresh();
                } catch (IOException e) {
                    // An IOException from deleting is reported through the logger with this dialog
                    // as owner, and that press skips the refresh.
                    Logger.showError(CheckOnlineUsersDialog.this, I18NKeys.problemDeletingUserTag, e);
                }
            }
        });
    }

}
