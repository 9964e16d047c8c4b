package de.evbenia.admin.ui;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.graphics.Dimension;

/**
 * Collection of image names for the administration program of EVBENIA.
 */
public interface IImageNames extends de.evbenia.core.ui.IImageNames {

	// ------------------------------------------------------------------------
	// General settings
	/** Initial width of the explorer section. */
	int INITIAL_EXPLORER_WIDTH = 330;

	/**
	 * Colours are RGB components from 0 to 255. The table border and the tab text colour differ by
	 * one in the red component.
	 */
	RGB VIEW_BACKGROUND = new RGB(184, 198, 151);
	RGB TABLE_BACKGROUND = new RGB(214, 221, 189);
	RGB TABLE_LINE_BORDER = new RGB(123, 138, 0);

	// ------------------------------------------------------------------------
	// Tab panes
	String EXPLORER_TABPANE_BG_LEFT_IMG = "explorer_section_middle";
	/**
	 * The left and middle background images both use "explorer_section_middle", so the left edge
	 * is drawn with the middle image.
	 */
	String EXPLORER_TABPANE_BG_MIDDLE_IMG = "explorer_section_middle";
	String EXPLORER_TABPANE_BG_RIGHT_IMG = "explorer_section_right";
	/**
	 * Sizes and margins of the explorer tabs, in pixels.
	 */
	int EXPLORER_TAB_HEIGHT = 33;
	int EXPLORER_TAB_HORI_MARGIN = 6;
	int EXPLORER_TAB_TOP_MARGIN = 9;
	RGB EXPLORER_TAB_TEXT_COLOR = new RGB(124, 138, 0);

	// ------------------------------------------------------------------------
	// Explorer section
	/** Icon to delete a user from the database. */
	String USER_DELETE_ICON_IMG = "delete_sm";
	/** Icon to delete a role from the database. */
	String ROLE_DELETE_ICON_IMG = "delete_sm";
	/** Icon to delete a group from the database. */
	String GROUP_DELETE_ICON_IMG = "delete_sm";
	/** Icon to delete an item from an explorer. */
	String DELETE_EXPLORER_ICON_IMG = "delete";
	/** Icon to show all role-group associations. */
	String GROUP_SHOWRULES_ICON_IMG = "reverse_permissions";
	/** Icon to copy a user entry that had been selected in the table. */
	String USER_COPY_ICON_IMG = "copy_sm";
	/** Icon to export a user entry that had been selected in the table. */
	String USER_EXPORT_ICON_IMG = "export-users";
	/** Icon to import a user entry to be edited in the editor. */
	String USER_IMPORT_ICON_IMG = "import-users";
	/** Icon to export a role entry that had been selected in the table. */
	String ROLE_EXPORT_ICON_IMG = "export-users";
	/** Icon to import a role entry to be edited in the editor. */
	String ROLE_IMPORT_ICON_IMG = "import-users";	
	/** Icon to export a group entry that had been selected in the table. */
	String GROUP_EXPORT_ICON_IMG = "export-users";
	/** Icon to import a group entry to be edited in the editor. */
	String GROUP_IMPORT_ICON_IMG = "import-users";	

	// ------------------------------------------------------------------------
	// Editor section
	/** Top margin of the tab in active state. */
	int EDITOR_TAB_ACTIVE_TOP_MARGIN = 6;
	/** Top margin of the tab in inactive state. */
	int EDITOR_TAB_INACTIVE_TOP_MARGIN = 8;
	/** Space between icon and text on the tab. */
	int EDITOR_TAB_ICON_SPACING = 5;

	/** Icon for user entity shown in the editor. */
	String EDITOR_ICON_USER = "user";
	/** Icon for group entity shown in the editor. */
	String EDITOR_ICON_GROUP = "permissions";
	/** Icon for role entity shown in the editor. */
	String EDITOR_ICON_ROLE = "role";

	/** Margin of the main composite of the editor. */
	int EDITOR_MARGIN = 10;
	/** Height of the text that is used for controls indicating an entity. */
	int EDITOR_HL_TEXT_HEIGHT = 12;
	/** Text color for HL text in editors. */
	RGB EDITOR_HL_TEXT_COLOR = new RGB(123, 138, 0);

	
	// ------------------------------------------------------------------------
	// User editor
	/** Width of the labels for text entry boxes. */
	int USER_FIELDS_TEXT_LABEL_WIDTH = 90;
	/** Space between the user fields. */
	int USER_FIELDS_SPACE = 10;
	

	// ------------------------------------------------------------------------
	// Login Dialog
	RGB CREDENTIALS_ERROR_TEXT_COLOR = new RGB(255, 0, 0);
	/**
	 * Fixed size of the credentials dialog: 326 wide and 235 high.
	 */
	Dimension CREDENTIALS_DIALOG_SIZE = new Dimension(326, 235);
	/**
	 * Spacing values for the login and change credentials dialogs.
	 */
	int CREDENTIALS_DIALOG_H_SPACING = 13;
	int CREDENTIALS_DIALOG_V_SPACING = 8;
	int CREDENTIALS_CHANGE_DIALOG_LABEL_WIDTH = 110;
	int CREDENTIALS_BUTTON_MARGIN = 13;
	
	// ------------------------------------------------------------------------
	// CheckOnlineUsersDialog
	int CHECKONLINEUSERSDIALOG_MAX_SESSIONTABLE_HEIGHT = 300;
	
	// ------------------------------------------------------------------------
	// Rules for element dialog
	RGB RULES_FOR_ELEMENTS_GROUP_BG_COLOR = new RGB(226, 235, 177);
	
	
	// ------------------------------------------------------------------------
	// Message of the day controller
	int MOTD_HL_TEXT_HEIGHT = 12;
	/**
	 * The message of the day editor uses the same headline height, 12, and margin, 10, as the
	 * general editor settings.
	 */
	int MOTD_HL_TEXT_MARGIN = 10;
	
}
