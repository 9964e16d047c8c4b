package de.evbenia.admin.ui.login;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.jobs.ExecutionEngine;
import de.evbenia.core.jobs.Task;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.services.IApplicationService;
import de.evbenia.core.ui.dialogs.BaseDialog;
import de.evbenia.core.ui.figures.Button;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.figures.HyperlinkFigure;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.labeled.LabeledFigureContainer;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.system.FocusManager;
import de.evbenia.core.ui.system.events.FocusEvent;
import de.evbenia.core.ui.system.events.FocusListener;
import de.evbenia.core.ui.system.events.KeyEvent;
import de.evbenia.core.ui.system.events.KeyListener;
import de.evbenia.core.ui.system.events.MouseEvent;
import de.evbenia.core.ui.system.events.MouseListener;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;

/**
 * <code>CredentialsDialog</code> allows to enter login credentials.
 * 
 * <code>CredentialsDialog</code> listens to global events of type 
 * {@link CurrentUserManager#REQUIRE_CREDENTIALS}. Upon notification, the dialog opens for
 * user interaction and the entered credentials are returned in the event data.
 * 
 */
public class CredentialsDialog extends BaseDialog implements IApplicationService, IImageNames {

	private static final WindowKey KEY = new WindowKey(CredentialsDialog.class.getSimpleName());
		
	// main widgets
	private Label errLabel;
	private LabeledFigureContainer cont;
	private LabeledTextFigure idText;
	private LabeledTextFigure pwText;
	private HyperlinkFigure changePW;
	
	public Credentials credentials;
	private CurrentUserManager cuMgr;

	private ChangeCredentialsDialog changeCredentials;
	private Button guestButton;

	/** set when the dialog of the current request has closed or failed to open */
	private boolean closed;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WindowKey getKey() {
		return KEY;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addDialogContent() {

		figureBar.add(errLabel = new Label());
		errLabel.fgColor = CREDENTIALS_ERROR_TEXT_COLOR;
		
		cont = new LabeledFigureContainer();
		cont.insets = new Insets(0);
		cont.hSpacing = CREDENTIALS_DIALOG_H_SPACING;
		cont.vSpacing = CREDENTIALS_DIALOG_V_SPACING;
		cont.hAlign = 4;
		figureBar.add(cont);

		cont.add(idText = new LabeledTextFigure(I18NKeys.userId, credentials.getId(), false));
		cont.add(pwText = new LabeledTextFigure(I18NKeys.password));
		pwText.setPasswordStyle(true);
		
		idText.figureWidth = 200;
		pwText.figureWidth = 200;
		
		figureBar.add(changePW = new HyperlinkFigure(I18NKeys.changePW));

		buttonBar.add(createOKButton());
		buttonBar.add(createCancelButton());
		buttonBar.add(guestButton = new Button(I18NKeys.guestLogin));
	}	

	@Override
	public void refresh() {
		// Focus goes to the id field when it is empty, otherwise straight to the password field.
		if (idText.getText().isEmpty()) {
			idText.enableEdit();
		} else {
			pwText.enableEdit();
		}
		super.refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Figure createFigureBar() {
		FigureBar fBar = (FigureBar)super.createFigureBar();
		fBar.alignment = 1; //figure bar widgets should be placed center
		return fBar;
	}

	/**
	 * Opens the credentials dialog and blocks the calling thread until the dialog is closed.
	 */
	public void openCredentialsDialog() {
		
		// The calling task is blocked while the dialog is open; its message tells the user so.
		Task task = ExecutionEngine.getActualTask();
		// The calling task's message is saved and replaced while it waits, then restored after the
		// wait ends.
		II18nMsg oldMsg = (task!=null) ? task.msg : null;
		if (task != null) 
			task.setMsg(I18NKeys.waitingTask);
		
		// The dialog is opened from a separate task because this thread is about to block in
		// wait().
		closed = false;
		ExecutionEngine.execute(new Task() {
			@Override
			public void execute() {
				try {					
					WindowsManager.getDefault().openDialog(CredentialsDialog.this);
					CredentialsDialog.this.setTitle(new I18NMessage(I18NKeys.loginFor, new Object[]{credentials.getMessage()}));
				} catch (CompositeProblemException e) {
					Logger.logError(e);
					// If opening fails, null credentials are returned and the waiting thread is
					// woken here, since aboutToClose will not run.
					credentials = null; // credentials dialog not correctly opened, terminate connection
					synchronized(CredentialsDialog.this) {
						closed = true;
						CredentialsDialog.this.notifyAll();
					}
				}
			}
		});

		synchronized(this) {
			// The wait lasts until the dialog has closed, even if it closed before this point; an
			// interrupt ends it early, and the method goes on as if the dialog had closed.
			try {while (!closed) wait();} catch (InterruptedException e) {}
		}
		if (task != null)
			task.setMsg(oldMsg);
	}

	private void openChangeCredentialDialog() throws CompositeProblemException {
		
		// Only one change dialog can be open at a time; the close listener below clears the field
		// so another can be opened later, and then removes itself.
		if (changeCredentials == null) {
			if (!"".equals(idText.getText().trim())) {
				// The current password must pass the manager's check before a new one can be
				// chosen.
				if (checkPassword()) {
					changeCredentials = new ChangeCredentialsDialog(this, credentials);
					final Object closeListenerOwner = new Object();
					Notifier.addListener(new Listener(closeListenerOwner, WindowsManager.CLOSED, 6) {
						@Override
						public void handleEvent(Notifier.Notification event) {
							// Only the close of this change dialog clears the reference, not that
							// of other windows.
							if (event.data == changeCredentials) {
								changeCredentials = null;
								Notifier.removeListener(closeListenerOwner);
							}
						}
					});
					WindowsManager.getDefault().openDialog(changeCredentials);
				}
			} else
				errLabel.setMsg(I18NKeys.errLabelFillID);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void aboutToClose() {
		// The request listener is removed only when credentials remain; after cancel it stays
		// registered for the next request.
		if (credentials != null)
			Notifier.removeListener(this);
		// A change dialog still open is closed along with this one.
		if (changeCredentials != null)
			changeCredentials.close();
		synchronized(this) {
			// Every close path passes here, so waking the waiting thread here covers OK, cancel,
			// guest and Enter alike.
			closed = true;
			notifyAll(); // will free opening thread
		}
	}

	/**
	 * Method to layout.
	 */
	@Override
	protected void layout() {
		
		if (getRootPane() == null)
			return;

		Rectangle ca = getClientArea();
		int width = ca.width-26;
		Dimension uSize = cont.getPreferredSize(width, -1); 
		cont.setSize(uSize);

		super.layout();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void hookListeners() {
		super.hookListeners();
		idText.text.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				idText.text.selHandler.selectAll();
			}
		});
		idText.text.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.code == 10) { // Enter
					FocusManager.getDefault().setFocus(pwText.text);
				}
			}
		});
		pwText.text.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				pwText.text.selHandler.selectAll();
			}
		});
		pwText.text.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.code == 10) { // Enter
					if (checkPassword())
						close();
				}
			}
		});
		changePW.addMouseListener(new MouseListener(){
			@Override
			public void mouseReleased(MouseEvent me) {
				try {
					openChangeCredentialDialog();
				} catch (CompositeProblemException e) {
					Logger.logError(e);
				}
			}
		});
		guestButton.addListener(new Button.IButtonPressedListener() {
			@Override
			public void buttonPressed() {
				// Guest login sets only the id; any password already in the credentials stays as
				// it was.
				credentials.setId("guest");
				close();
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void okButtonPressed() {
		if (checkPassword())
			close();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cancelButtonPressed() {
		credentials = null; // terminate credentials, request had been aborted
		close();
	}

	/**
	 * Performs basic password checks.
	 * Message localization are handled by CurrentUserManager and displayed by this dialog.
	 * 
	 * @return ok indicator
	 */
	private boolean checkPassword() {
		
		// The id is copied into the credentials before the empty password check, so it is kept
		// even if that check fails.
		credentials.setId(idText.getText());
		
		// An empty or blank password fails quietly and clears any earlier error message.
		if ("".equals(pwText.getText().trim())) {
			errLabel.setMsg(null);
			errLabel.repaint();
			return false;
		}
		
		credentials.setPassword(pwText.getText());
		// With no manager set, every non-blank password is accepted.
		II18nMsg errMsg = (cuMgr!=null) ? cuMgr.checkCredentials(credentials) : null;
		if (errMsg != null) {
			errLabel.setMsg(errMsg);
			errLabel.repaint();
			return false;
		} else {
			errLabel.setMsg(null);
			errLabel.repaint();
			return true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {

		Notifier.addListener(new Listener(this, CurrentUserManager.REQUIRE_CREDENTIALS, 4) {
			@Override
			public void handleEvent(Notifier.Notification event) {
				// Events from other senders are ignored, so cuMgr is only ever a
				// CurrentUserManager.
				if (!(event.data instanceof CurrentUserManager)) // we work only with entity of type CurrentUserManager 
					return;
				cuMgr = (CurrentUserManager)event.data;
				// The dialog edits the manager's initial credentials in place; the field is
				// replaced on every request.
				credentials = cuMgr.getInitialCredentials();
				// This call blocks the notifying thread until the dialog closes, so the listener
				// sees the final outcome.
				openCredentialsDialog();
				// The entered credentials go back through the event data, or null when the login
				// was cancelled or the dialog failed to open.
				event.data = credentials; // return credentials
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		Notifier.removeListener(this);
	}

	/**
	 * Indicates that the service is not mandatory.
	 */
	@Override
	public boolean isMandatory() {
		return false;
	}
	
}
