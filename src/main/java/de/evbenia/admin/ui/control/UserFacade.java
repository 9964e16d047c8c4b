package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.Credentials;
import de.evbenia.admin.access.entities.ImportedUser;
import de.evbenia.admin.access.entities.User;
import de.evbenia.admin.access.process.CurrentUserManager;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.facades.IFacade;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithActions;
import de.evbenia.core.ui.treetable.control.IDataElement;
import de.evbenia.core.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Facade for user entities.
 */
public class UserFacade implements IFacade<User>, IDataElement, IImageNames
{
	private static final String APPENDIX_MARKER = "_#";

    /**
     * The relevant controller.
     */
    public final AdminViewController controller;

    /**
     * The encapsulated element. 
     */
    public User user;

    /*
     * The dynamic member fields.
     */
    final Credentials credentials = new Credentials();
    public String name = "";
    public String firstName = "";
    public String adminNotice = "";
    public String businessUnit = "";
    /**
     * Defaults to the moment the facade is created; refresh replaces it with the stored value.
     */
    private long activeSince = new Date().getTime();
    public boolean noPersonal;
    public long lastLogin;

    /**
     * The relations.
     */
    public FlatDataConnector<RoleFacade> rolesConnector;

    /* flag indicating deletion */
    private boolean hidden;

    /**
     * Flag indicating modified data.
     */
    public boolean dirty;

    /**
     * Constructor.
     */
    public UserFacade(User user, AdminViewController controller)
    {
        this.user = user;
        this.controller = controller;
        this.rolesConnector = getRolesConnector();
    }

    @Override
    public User getElement()
    {
        return user;
    }
    
    /**
     * True once the user has been marked deleted and has not yet been restored by
     * setHidden(false).
     */
    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * Sets the hidden flag. This method is called in two cases:
     * (1) when the user is deleted before the save action occurs:
     * call with true
     * (2) when the user has been deleted over a save action:
     * call with false, when the entity is no more attached.
     */
    public void setHidden(boolean flag)
    {
        this.hidden = flag;
        fireModified();
    }

    /**
     * Returns the current identity name.
     */
    public String getNetId()
    {
        return credentials.getId();
    }

    /**
     * Returns the activation date as text.
     */
    public String getActiveSince()
    {
        return DateUtil.format(new Date(activeSince));
    }

    /**
     * Returns the last date of login as text.
     */
    public String getLastLogin()
    {
        // A zero or negative value means no login was recorded, and the text is then empty.
        return (lastLogin > 0) ? DateUtil.format(new Date(lastLogin)) : "";
    }
    
    /**
     * Returns an appropriate mask for the current password.
     */
    public String getPasswordText()
    {
    	StringBuilder sb = new StringBuilder();
    	byte[] pw = credentials.getPassword();
    	if (pw != null)
    		for (int i = 0; i < pw.length; i += 2)
    			sb.append('*');
    	return sb.toString();
    }
    
    public void delete()
    {
        // The field is set directly rather than through setHidden, so fireModified is not called
        // here.
        hidden = true;
        controller.userDeleted(this);
    }

    /**
     * Sets a new login name.
     */
    public void setNetId(String netId)
    {
        String old = credentials.getId();
        // An empty id is ignored and leaves the old one in place; a null argument throws here.
        if (!netId.equals(old) && !netId.isEmpty())
        {
        	// The adapted id may differ from the text that was entered, because a marker number
        	// can be added or removed.
        	netId = adaptUserId(netId);
            dirty = true;
            credentials.setId(netId);
            controller.userChanged(this, AdminChangeEventKey.userIdChanged, old);
        }
    }

    /**
     * Sets a new name.
     */
    public void setName(String name)
    {
        String old = this.name;
        if (!name.equals(old))
        {
            dirty = true;
            this.name = name;
            controller.userChanged(this, AdminChangeEventKey.userNameChanged, old);
        }
    }
    
    /**
     * Sets a new first name.
     */
    public void setFirstName(String firstName)
    {
        String old = this.firstName;
        if (!firstName.equals(old))
        {
            dirty = true;
            this.firstName = firstName;
            controller.userChanged(this, AdminChangeEventKey.userFirstNameChanged, old);
        }
    }

    /**
     * Sets a new business unit.
     */
    public void setBusinessUnit(String businessUnit)
    {
        String old = this.businessUnit;
        if (!businessUnit.equals(old))
        {
            dirty = true;
            this.businessUnit = businessUnit;
            controller.userChanged(this, AdminChangeEventKey.userBusinessUnitChanged, old);
        }
    }
    
    /**
     * Sets a new administrator notice.
     */
    public void setAdminNotice(String adminNotice)
    {
        // All text setters compare by equals, so a null argument throws a NullPointerException
        // before anything changes.
        if (!adminNotice.equals(this.adminNotice))
        {
            String old = this.adminNotice;
            dirty = true;
            this.adminNotice = adminNotice;
            controller.userChanged(this, AdminChangeEventKey.userAdminNoticeChanged, old);
        }
    }

    /**
     * Handles the setting of the noPersonal flag.
     */
    public void setNoPersonal(boolean checked)
    {
        boolean old = this.noPersonal;
        if (checked != old)
        {
            dirty = true;
            noPersonal = checked;
            controller.userChanged(this, AdminChangeEventKey.userNoPersonalViewsChanged, old);
        }
    }

    /**
     * Handles the setting of the password.
     */
    public void setPassword(String text)
    {
        // The old value is read before the update so that it can be passed to the change event.
        byte[] old = credentials.getPassword();
        // The event fires only when the credentials report a change.
        if (credentials.setPassword(text))
        {
            dirty = true;
            controller.userChanged(this, AdminChangeEventKey.userPasswordChanged, old);
        }
    }
 
    /**
     * Fires a structure event to indicate changed state.
     */
    void fireModified()
    {
        controller.fireModified(this);
    }

    /**
     * Returns a user id derived from the provided one that differs from the ids
     * of all other users, by appending a number if necessary.
     */
    private String adaptUserId(String userId)
    {
    	// extract a given number (if any)
    	int pos = userId.lastIndexOf(APPENDIX_MARKER);
    	// Stays -1 unless the text after the last marker parses as an integer, so a non-numeric
    	// suffix is kept as part of the name.
    	int appendix = -1;
    	if (pos >= 0)
	    	try
	    	{
	    		// A parsed value is negative only for input such as "a_#-2"; such a value fails
	    		// the later check and is dropped together with the marker.
	    		appendix = Integer.parseInt(userId.substring(pos + APPENDIX_MARKER.length()));
	    		userId = userId.substring(0, pos).trim();
			}
			catch (NumberFormatException e) 
			{
				// ignore
			}
		// replace appearances of autoappended numbers
		userId = userId.replaceAll(APPENDIX_MARKER, ""); //$NON-NLS-1$
    	// cut off old autogenerated numbers
		pos = userId.indexOf(APPENDIX_MARKER);
		// Anything from the first remaining marker onward is removed, so the final name carries at
		// most the one number appended below.
		if (pos >= 0)
			userId = userId.substring(0, pos);
		userId = userId.trim();
		// autoappend number to avoid duplicates, starting with the user supplied number
		int i = appendix > 1 ? appendix : 1;
		// Ids of all other users; this facade is excluded so that renaming a user to its own id
		// does not force a suffix.
		List<String> names = new ArrayList<String>();
		UserFacade[] users = controller.getUsersConnector().getAllElements();
		for (UserFacade user : users)
		    if (user != this)
		    	names.add(user.getNetId());
		String sName = userId;
    	do
    	{
    		// The first pass tries the bare name, or the user supplied number; later passes count up
    		// from there. For example, if "smith" and "smith_#2" are taken, "smith" and "smith_#2"
    		// both give "smith_#3", and "smith_#5" stays as it is.
    		userId = sName + ((i > 1) ? APPENDIX_MARKER + i : ""); //$NON-NLS-1$
    		++i;
    	} while (names.contains(userId));

    	return userId;
    }    
    
    /**
     * Reloads a clean element.
     */
    public void refresh()
    {
        // Local edits are never overwritten: a dirty facade keeps its values until updateElement
        // clears the flag.
        if (user != null && !dirty)
        {
            credentials.setId(user.netId);
            name = user.name;
            firstName = user.firstName;
            businessUnit = user.businessUnit;
            adminNotice = user.adminNotice;
            noPersonal = user.noPersonal;
            activeSince = user.activeSince;
            lastLogin = user.lastLogin;
            credentials.setPassword(user.password);
        }
    }

    /**
     * Copies the content from the provided user.
     */
    public void copyContent(UserFacade orig)
    {
        // The id copied from orig always passes through adaptUserId, so the copy never shares an
        // id with the other users.
        dirty = true;
        
        // set scalar values
        credentials.setId(adaptUserId(orig.getNetId()));
        name = orig.name;
        firstName = orig.firstName;
        businessUnit = orig.businessUnit;
        adminNotice = orig.adminNotice;
        
        // copy relations
        for (RoleFacade role : orig.rolesConnector.getElements())
        {
            // Both sides of the relation are linked, and each role is marked dirty so that it is
            // saved as well.
            role.userConnector.add(this);
            rolesConnector.add(role);
            controller.userChanged(this, AdminChangeEventKey.userRoleAdded, role);
            role.dirty = true;
        }
    }    
    
    /**
     * Updates the scalar field of the core User element.
     */
    public void updateElement()
    {
        // A new facade has no User yet; one is created here. Role lists are written later by
        // updateRelations.
        if (user == null)
            user = new User();
        // Cleared first so that the next refresh reloads from the element that was just written.
        dirty = false;
        user.netId = credentials.getId();
        user.name = name;
        user.firstName = firstName;
        user.businessUnit = businessUnit;
        user.adminNotice = adminNotice;
        user.noPersonal = noPersonal;
        user.activeSince = activeSince;
        user.password = credentials.getPassword();
    }

    /**
     * Updates the relations of the core access user.
     */
    public void updateRelations()
    {
        // Without a User there is nothing to link, so updateElement must run before this method.
        if (user == null)
            return;
        user.roles.clear();
        for (RoleFacade fRole : rolesConnector.getElements())
            user.roles.add(fRole.role);
    }

    //---------------------------------------------------------------------------------------------------
    //--------------------------------------- Utilities ---------------------------------------
    //---------------------------------------------------------------------------------------------------

    /**
     * Checks whether the user is the current user.
     */
    public boolean isCurrentUser()
    {
        // Compared by identity: only the same User instance counts as current.
        if (CurrentUserManager.getDefault().currentUser == user)
            return true;
        return false;
    }

    //---------------------------------------------------------------------------------------------------
    //--------------------------------------- Connection handling ---------------------------------------
    //---------------------------------------------------------------------------------------------------

    /*---------- Roles connection ----------*/

    private FlatDataConnectorWithActions<RoleFacade> getRolesConnector()
    {
        FlatDataConnectorWithActions<RoleFacade> conn =
            new FlatDataConnectorWithActions<RoleFacade>(null, I18NKeys.rolesHeading, "name") //$NON-NLS-1$
            {
                @Override
                protected void hiddenStateChanged(RoleFacade role)
                {
                    // Hiding a role in the user's list removes the link from both sides instead of
                    // deleting the role itself.
                    controller.userChanged(UserFacade.this, AdminChangeEventKey.userRoleRemoved, role);
                    role.setHidden(false);
                    rolesConnector.remove(role);
                    role.userConnector.remove(UserFacade.this);
                    dirty = true;
                    role.dirty = true;
                    fireModified();
                    role.fireModified();
                }

                /**
                 * Built-in roles must not be reordered.
                 */
                @Override
                protected boolean shallReorder(RoleFacade source)
                {
                    return !source.isBuiltInRole();
                }

                protected void doReportMove(Object source, int oldIndex, int newIndex, boolean first)
                {
                    RoleFacade role = (RoleFacade)source;
                    role.userConnector.addIfNew(UserFacade.this);
                    // A negative old index means the role is new to this list and is reported as
                    // added; otherwise it is reported as moved.
                    if (oldIndex >= 0)
                    {
                        AdminChangeEvent event = controller.userChanged(UserFacade.this, AdminChangeEventKey.userRoleMoved, role);
                        event.index1 = oldIndex;
                    }
                    else
                        controller.userChanged(UserFacade.this, AdminChangeEventKey.userRoleAdded, role);
                    dirty = true;
                    role.dirty = true;
                }

                /**
                 * Handle drag and drop from outside tree table.
                 */
                protected void dropOtherElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt,
                    boolean copy, boolean link, int pos)
                {
                    Object targetElement = targetCtx.primaryElement;
                    for (Object source : sourceCtx.getElements())
                        if (source instanceof RoleFacade)
                        {
                            RoleFacade role = (RoleFacade)source;
                            // Only a drop onto this user counts, and addIfNew must succeed, so
                            // duplicate roles are never added.
                            if (targetElement == UserFacade.this && role.userConnector.addIfNew(UserFacade.this))
                            {
                                add(role);
                                controller.userChanged(UserFacade.this, AdminChangeEventKey.userRoleAdded, role);
                                dirty = true;
                                role.dirty = true;
                            }
                        }
                }
            };
        conn.DELETE_TOOLTIP = I18NKeys.removeRoleFromUser;
        return conn;
    }

    //----- Imported users -----

    /**
     * Sets the imported data when synchronizing an imported user and this.
     * @param o the imported user to copy fields from.
     */
    public void setImportedUserFields(ImportedUser o)
    {
        // Each setter fires its own change event, and only for fields that actually differ; the id
        // may still receive a numeric suffix.
        setNetId(o.netId);
        setName(o.name);
        setFirstName(o.firstName);
        setBusinessUnit(o.businessUnit);
        setAdminNotice(o.adminNotice);
    }
}
