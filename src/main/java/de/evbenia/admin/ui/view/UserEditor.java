package de.evbenia.admin.ui.view;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.control.AdminViewController;
import de.evbenia.admin.ui.control.RoleFacade;
import de.evbenia.admin.ui.control.UserFacade;
import de.evbenia.core.fonts.FontManager;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Insets;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.logging.I18NWrapper;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Listener;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.ImageAdapter;
import de.evbenia.core.ui.figures.Checkbox;
import de.evbenia.core.ui.figures.Label;
import de.evbenia.core.ui.figures.SwitchableImageFigure;
import de.evbenia.core.ui.figures.labeled.LabeledAnyFigure;
import de.evbenia.core.ui.figures.labeled.LabeledFigureContainer;
import de.evbenia.core.ui.figures.labeled.LabeledTextFigure;
import de.evbenia.core.ui.find.FindHandler;
import de.evbenia.core.ui.tabbedviews.view.AbstractViewArea;
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.view.ICellTemplate;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.treetable.view.templates.factories.ReadonlyCellTemplateFactory;

import java.util.List;

/**
 * <p>
 * User editor that can be shown in an editor area once a single user has been selected.
 * All elements of a user are shown, i.e. user data such as id, name ... but also all 
 * the user roles.
 * </p>
 *
 */
public class UserEditor extends AbstractViewArea implements IAdminEditor, IImageNames
{
	/** The headline label for the user element */
	private Label headlineLabel;
	
	/** The container for the user data */
	private LabeledFigureContainer userPane;
	
	/** The field for the user id */
	private LabeledTextFigure id;

	/** The various text fields for the user data */
	private LabeledTextFigure lastName, firstName, businessUnit;
	
	/** Field for the user notice. */
	private LabeledTextFigure adminNotice;
	
	/** Field for the active since time/date value */
	private LabeledTextFigure activeSince;
	
	/** The field for the new password */
	private LabeledTextFigure newPassword;
	
	/** Switch active if there are no personal rules for this user. */
	private Checkbox noPersonal;

	/** The table used to show the roles for the selected user */
	private TreeTable roleTable;
	
	/** The underlying user facade */
	private UserFacade facade;
	
	/** Flag which determines if the view has been layouted */
	private boolean initialized;
	
	/////////////////////////////////////////////////
	// Static helper methods.
	
	/**
	 * <p>
	 * Factory method to create a new user editor instance and to initialize it
	 * with the given facade. 
	 * </p>
	 * 
	 * @param facade The underlying facade of the user.
	 * @return The created and initialised editor, not <code>null</code>.
	 */
	public static IAdminEditor createEditor(UserFacade facade)
	{
		UserEditor editor = new UserEditor();
		// Initialization must follow construction because createContent() builds the fields that
		// initialize() fills and removes.
		editor.initialize(facade);
		
		return editor;
	}
	
	/////////////////////////////////////////////////
	// Ctor and methods for class instances.
	
	public UserEditor()
	{
		createContent();
	}

	
	/** Create the content for the view. */
	private void createContent()
	{
		// headline
		add(headlineLabel = new Label(I18NKeys.userHeadline));
				
		// general user data pane
		add(userPane = new LabeledFigureContainer());
		userPane.insets = new Insets(10);
		userPane.hSpacing = USER_FIELDS_SPACE;
		userPane.vSpacing = USER_FIELDS_SPACE;
		userPane.hAlign = 4;
		userPane.opaque = true;
		userPane.bgColor = TABLE_BACKGROUND;
		
		{
			userPane.add(id = new LabeledTextFigure(I18NKeys.userIdLabel));
				
			userPane.add(lastName = new LabeledTextFigure(I18NKeys.lastNameLabel));
			userPane.add(firstName = new LabeledTextFigure(I18NKeys.firstNameLabel));
			userPane.add(businessUnit = new LabeledTextFigure(I18NKeys.businessUnitLabel));
			userPane.add(adminNotice = new LabeledTextFigure(I18NKeys.adminNoticesLabel,"",true));
			userPane.add(activeSince = new LabeledTextFigure(I18NKeys.activeSinceLabel));
			activeSince.setReadOnly();
			
			userPane.add(newPassword = new LabeledTextFigure(I18NKeys.newPWLabel));
			newPassword.setPasswordStyle(true);
			
			// Checkbox without a label text of its own in the labeled container.
			userPane.add(new LabeledAnyFigure(null,noPersonal = new Checkbox(I18NKeys.noPersonalLabel)));
		}
		
		// role table
		roleTable = new TreeTable();
		roleTable.templateFactory = new ReadonlyCellTemplateFactory(roleTable) {
			public ICellTemplate getTemplate(TreeCell cell) {
				return new OpenAdminEditorTemplate<RoleFacade>(table){
							@Override
							protected IAdminEditor createEditor(RoleFacade key) {
								return RoleEditor.createEditor(key);
							}
				};
			}
		};
		// Set after the template factory is assigned so the list is built with the editor-opening
		// templates.
		roleTable.makeSimpleList(true);
		roleTable.opaque = true;
		roleTable.bgColor = TABLE_BACKGROUND;
		roleTable.dndEnabled = true;
		
		ImageAdapter.adaptScrollbars(roleTable.scrolledArea);
		add(roleTable);
	}
	
	@Override
	public void closed()
	{
		FindHandler.getDefault().deactivateClient(roleTable);
		super.closed();
	}
	
	/**
	 * <p>
	 * Set the user element to be shown. The title of the parent container is set
	 * immediately if necessary.
	 * </p>
	 * 
	 * @param facade The user facade, not <code>null</code>.
	 */
	public void initialize(UserFacade facade)
	{
		this.facade = facade;
		
		// remove the password field for this login mode
		if(facade.controller.getLoginMode() == 35)
		{
			userPane.remove(newPassword);
			newPassword = null;
		}
		
		refreshUserFields();
		roleTable.setBaseElement(facade);
		roleTable.enableFindFunction(I18NKeys.rolesHeading);
		roleTable.init(facade.rolesConnector);
		// Listeners are hooked only once the facade is set, since each one writes straight through
		// to it.
		hookListeners();
	}
	
	/** 
	 * Refresh the text fields for the user element.
	 */
	private void refreshUserFields()
	{
		id.setText(facade.getNetId());
		
		if(facade.isCurrentUser())
		{
			// The logged-in user cannot change their own id.
			id.setReadOnly();
			id.setDefaultMode();
		}
		
		// update the tab title if necessary.
		if(tab != null)
			tab.titleChanged();
		
		lastName.setText(facade.name);
		firstName.setText(facade.firstName);
		businessUnit.setText(facade.businessUnit);
		adminNotice.setText(facade.adminNotice);
		activeSince.setText(facade.getActiveSince());
		
		if(newPassword != null)
			newPassword.setText(facade.getPasswordText());
		
		noPersonal.setActive(facade.noPersonal);
	}
	
	protected void layout()
	{
		if(!initialized)
		{
			headlineLabel.setFont(FontManager.getFont(EDITOR_HL_TEXT_HEIGHT, 1));
			headlineLabel.fgColor = EDITOR_HL_TEXT_COLOR;
			
			initialized = true;
		}
		
		headlineLabel.setBounds(10,10,headlineLabel.getPreferredSize(bounds.width,-1).getExpanded(10, 10));
		// little hack to get the correct vertical size of the userPane
		Dimension uSize = userPane.getPreferredSize(bounds.width/2 - 10,-1);
		userPane.setBounds(headlineLabel.bounds.getBottomLeft(),uSize);
		
		// determine the preferred height: use as much as possible if the table is smaller
		// otherwise put it aside of the user pane -> use at least as much as the user pane
		int height = Math.max(Math.min(roleTable.getPreferredSize().height,
										bounds.height - headlineLabel.bounds.bottom()),
							  uSize.height);
		
		Rectangle tableBnds = new Rectangle();
		tableBnds.setLocation(userPane.bounds.getTopRight());
		tableBnds.setSize(bounds.width - tableBnds.x,height);
		// Shrinks by 10 on each side horizontally to leave a gap to the pane and the right edge.
		tableBnds.shrink(10,0);
		roleTable.setBounds(tableBnds);
	}
	
	public Dimension getPreferredSize(int wHint, int hHint)
	{
		Dimension size = bounds.getSize();
		if(userPane != null)
			size.height = Math.min(userPane.bounds.height + headlineLabel.bounds.height,size.height);
		
		return size;
	}
	
	/////////////////////////////////////////////////
	// Listener handling.
	
	private void hookListeners()
	{
		id.addEditListener(new EditListener.Stub()
		{
			public boolean applyEditorValue()
			{
				// The id is trimmed before storing, and then read back from the facade so the
				// field shows the value the facade accepted.
				String text = id.getText().trim();
				facade.setNetId(text);
				
				id.setText(facade.getNetId());
				
				return true;
			}
		});
		
		lastName.addEditListener(new EditListener.Stub()
		{
			public boolean applyEditorValue() {
				facade.setName(lastName.getText());
				return true;
			}
		});
		
		firstName.addEditListener(new EditListener.Stub()
		{
			public boolean applyEditorValue() {
				facade.setFirstName(firstName.getText());
				return true;
			}
		});
		
		businessUnit.addEditListener(new EditListener.Stub()
		{
			public boolean applyEditorValue() {
				facade.setBusinessUnit(businessUnit.getText());
				return true;
			}
		});
		
		adminNotice.addEditListener(new EditListener.Stub()
		{
			public boolean applyEditorValue() {
				facade.setAdminNotice(adminNotice.getText());
				return true;
			}
		});
		
		if(newPassword != null)
			newPassword.addEditListener(new EditListener.Stub()
			{
				public boolean applyEditorValue(){
					facade.setPassword(newPassword.getText());
					return true;
				}
			});
		
		noPersonal.addListener(new SwitchableImageFigure.ISwitchImageListener.Stub()
		{
			public boolean imageAboutToSwitch() {
				// Runs before the switch, so the checkbox still holds the old state; the negation
				// stores the state it is about to switch to.
				facade.setNoPersonal(!noPersonal.isChecked()); // i.e. isActive !!!
				return true;
			};
		});
		
		// these listeners will update the UI if necessary
		Notifier.addListener(new Listener(this,AdminViewController.USER_DATA_CHANGED)
		{
			public void handleEvent(Notifier.Notification event)
			{
				refreshUserFields();
				
				// Filters are cleared so changed roles are not hidden by an earlier find.
				roleTable.clearAllFilters();
				roleTable.refreshImmediately();
			}
		});
		
		Notifier.addListener(new Listener(this,AdminViewController.ROLE_DATA_CHANGED)
		{
			public void handleEvent(Notifier.Notification event)
			{
				roleTable.clearAllFilters();
				roleTable.refreshImmediately();
				
				// select the last affected element
				List<Object> list = event.getAllData();
				// Event data can be empty; otherwise the last entry is taken as the most recently
				// affected role.
				if(!list.isEmpty())
					roleTable.selectElement(list.get(list.size()-1),true);
			}
		});
	}
	
	
	@Override
	public II18nMsg getTitle() 
	{	
		return new I18NWrapper(facade.getNetId());
	}
	
	@Override
	public Object getViewKey()
	{
		return facade; 
	}
}
