package de.evbenia.admin.ui.login;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.dialogs.BaseDialog;
import de.evbenia.core.ui.figures.Checkbox;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.figures.FigureBar;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.SwitchableImageFigure;
import de.evbenia.core.ui.figures.labeled.LabeledFigureContainer;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.system.FocusManager;
import de.evbenia.core.ui.system.events.FocusEvent;
import de.evbenia.core.ui.system.events.FocusListener;
import de.evbenia.core.ui.system.events.KeyEvent;
import de.evbenia.core.ui.system.events.KeyListener;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

/**
 * Dialog with two password fields to enter and verify a new password
 * for the given credentials.
 * 
 */
public class ChangeCredentialsDialog extends BaseDialog implements IImageNames {

	private static final WindowKey KEY = new WindowKey(ChangeCredentialsDialog.class.getSimpleName());
		
	// main widgets
	private Label errLabel;
	private LabeledFigureContainer cont;
	
	private Credentials credentials;

	private LabeledTextFigure checkPwText;
	private LabeledTextFigure newPwText;
	private Checkbox showPW;
	
	/**
	 * Creates a dialog for changing the password of the given credentials.
	 * 
	 * @param parent parent (not used)
	 * @param credentials credentials
	 */
	public ChangeCredentialsDialog(WorkbenchWindow parent, Credentials credentials) {
		// The parent window is ignored; the dialog only keeps the credentials whose new password
		// it sets.
		this.credentials = credentials;
	}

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
		setTitle(new I18NMessage(I18NKeys.changeCredentialsDialogTitle, new Object[]{credentials.getMessage()+" ("+credentials.getId()+")"}));

		figureBar.add(errLabel = new Label());
		errLabel.fgColor = CREDENTIALS_ERROR_TEXT_COLOR;
		
		cont = new LabeledFigureContainer();
		cont.insets = new Insets(0);
		cont.hSpacing = CREDENTIALS_DIALOG_H_SPACING;
		cont.vSpacing = CREDENTIALS_DIALOG_V_SPACING;
		cont.hAlign = 4;
		figureBar.add(cont);

		cont.add(newPwText = new LabeledTextFigure(I18NKeys.newPWLabel));
		cont.add(checkPwText = new LabeledTextFigure(I18NKeys.verifyPW));
		// Both fields start hidden, matching the unchecked show box.
		setPasswordStyle(true);
		newPwText.figureWidth = 200;
		checkPwText.figureWidth = 200;
		
		figureBar.add(showPW = new Checkbox(I18NKeys.showPW));

		buttonBar.add(createOKButton());
		buttonBar.add(createCancelButton());
		// Focus starts in the new password field.
		newPwText.enableEdit();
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
	 * Switches the password style of the new/verify password text fields.
	 * 
	 * @param hidden show hidden or not
	 */
	private void setPasswordStyle(boolean hidden) {
		newPwText.setPasswordStyle(hidden);
		checkPwText.setPasswordStyle(hidden);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void aboutToClose() {
		// Listeners registered with this dialog as owner are dropped on close.
		Notifier.removeListener(this);
	}

	/**
	 * Method to layout.
	 */
	@Override
	protected void layout() {
		
		if (getRootPane() == null)
			return;

		Rectangle ca = getClientArea();
		// The container gets the client width minus 26 pixels; for a 300 pixel client area it is
		// sized for 274, with height left free.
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
		newPwText.text.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				newPwText.text.selHandler.selectAll();
			}
		});
		newPwText.text.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent ke) {
				// Enter in the first field moves focus to the verify field instead of submitting,
				// so both fields are filled before the comparison runs.
				if (ke.code == 10) { // Enter
					FocusManager.getDefault().setFocus(checkPwText.text);
				}
			}
		});
		checkPwText.text.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				checkPwText.text.selHandler.selectAll();
			}
		});
		checkPwText.text.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.code == 10) { // Enter
					if (setNewPassword())
						closeWithNotify();
				}
			}
		});
		showPW.addListener(new SwitchableImageFigure.ISwitchImageListener.Stub() {
			@Override
			public boolean imageAboutToSwitch() {
				// The box is still in its old state while the image is about to switch, so the
				// fields are hidden when it was checked and shown when it was not.
				setPasswordStyle(showPW.isChecked()); //adopt dialog to selected state
				return true; //continue firing
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void okButtonPressed() {
		if (setNewPassword())
			closeWithNotify();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void cancelButtonPressed() {
		// Clearing the reference means a later Enter or OK in this instance would fail on null, so
		// the dialog is closed right away.
		credentials = null; // terminate credentials, request had been aborted
		closeWithNotify();
	}

	/**
	 * Tenders given password input.
	 */
	private boolean setNewPassword() {
		
		// A blank new password is refused quietly, as the login refuses a blank password.
		if ("".equals(newPwText.getText().trim()))
			return false;
		// The new password is stored only when both fields are exactly equal, case and whitespace
		// included.
		if (newPwText.getText().compareTo(checkPwText.getText()) == 0) {
			credentials.setNewPW(newPwText.getText());
			return true;
		} else {
			errLabel.setMsg(I18NKeys.pwDontMatch);
			refreshLabels();
			return false;
		}
	}

}
