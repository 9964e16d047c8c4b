/*
 * Records one edit made in the admin application to a user, role, group, access rule or privilege,
 * so that it can be undone and redone and shown as text. Each constructor reads state from the
 * facade at the moment it runs. The value the facade now holds becomes newValue, and the caller
 * passes the previous value as data. List positions are read with indexOf, so an event is built
 * once the edit is in place, or for a link removal while the link still exists. undo and redo
 * switch on the key to write the kept values or positions back, hide or show facades, and call
 * fireModified, fireRuleModified or Notifier so views refresh. For user creation, top-level moves,
 * imports and rule add/remove, the nested operations of the transaction base class are replayed
 * around the event's own step.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.undo.AbstractTransaction;

/**
 * Encapsulates atomic changes in the admin application. In the most cases
 * the role/user/group entities are directly modified and accordingly AdminChangeEvent
 * instances encapsulate undo/redo actions required to restore the unmodified entities.
 */
public class AdminChangeEvent extends AbstractTransaction {

    /**
     * The facades and rule the event acts on. Each constructor sets its own subject and, for link
     * and move keys, the partner cast from data; the rest stay null, so a branch may only touch
     * the fields its constructor filled.
     */
    public UserFacade uFacade;
    public RoleFacade rFacade;
    public GroupFacade gFacade;
    public AccessRule rule;

    /**
     * Selects the branch in every switch below, so the key must match the constructor that filled
     * the fields.
     */
    public final AdminChangeEventKey type;

    /**
     * oldValue is the value before the edit, as passed in data, and newValue is read from the
     * facade during construction. undo and redo cast them back by key to String, byte[] or
     * Boolean, so data must already have that type or the cast fails.
     */
    private Object oldValue, newValue;

    /**
     * Its meaning depends on the key. For link add/remove it is the partner's position in the
     * subject's list, and for rule add/remove it is the rule's position in unitConnector. For
     * moves it is the slot before the move, which no constructor sets, so it stays 0 unless code
     * in this package stores it before undo runs. For privilegeChanged it is the earlier privilege
     * level.
     */
    int index1;
    /**
     * For link add/remove this is the subject's position in the partner's list. For moves it is
     * the slot after the move, read by indexOf at construction. For privilegeChanged it is the new
     * privilege level, which redo writes and getMsg shows.
     */
    private int index2;

    /**
     * Passes null data, so it only fits keys whose branch ignores data, such as userCreated,
     * userDeleted, userMoved or userImported.
     */
    public AdminChangeEvent (UserFacade user, AdminChangeEventKey event) {
        this (user, event, null);
    }

    /**
     * Build this after the facade holds the new value. Example: to rename a user from "Meyer" to
     * "Maier", set name to "Maier" first and pass "Meyer" as data; then oldValue is "Meyer",
     * newValue is "Maier", undo writes back "Meyer" and redo writes "Maier". Keys without a case
     * here set only uFacade and type.
     */
    public AdminChangeEvent (UserFacade user, AdminChangeEventKey event, Object data) {
        uFacade = user;
        type = event;

        switch (type) {
            case userMoved :
                // The user's position after the move, read from the controller's users list; redo
                // puts the user back at this slot.
                index2 = user.controller.users.indexOf(user);
                break;

            case userIdChanged :
                oldValue = data;
                newValue = user.getNetId();
                break;

            case userNameChanged :
                oldValue = data;
                newValue = user.name;
                break;

            case userFirstNameChanged :
                oldValue = data;
                newValue = user.firstName;
                break;

            case userBusinessUnitChanged :
                oldValue = data;
                newValue = user.businessUnit;
                break;

            case userAdminNoticeChanged :
                oldValue = data;
                newValue = user.adminNotice;
                break;

            case userPasswordChanged :
                oldValue = data;
                newValue = user.credentials.getPassword();
                break;

            case userNoPersonalViewsChanged :
                oldValue = data;
                newValue = user.noPersonal;
                break;

            // Both positions are taken while the link exists: after an add, or before a remove.
            // Otherwise indexOf gives -1, and that -1 is what undo or redo would pass to add. The
            // two positions let both sides of the user-role link be restored in step.
            case userRoleAdded :
            case userRoleRemoved :
                rFacade = (RoleFacade) data;
                index1 = user.rolesConnector.indexOf(rFacade);
                index2 = rFacade.userConnector.indexOf(user);
                break;

            // Only the slot after the move is read here; undo reinserts at index1, which this
            // constructor leaves unset.
            case userRoleMoved :
                rFacade = (RoleFacade) data;
                index2 = user.rolesConnector.indexOf(rFacade);
                break;
        }
    }

    public AdminChangeEvent (RoleFacade role, AdminChangeEventKey event) {
        this (role, event, null);
    }

    /**
     * Works like the user constructor. Value keys take the old name from data and the new name
     * from the role, and link keys cast data to the partner facade.
     */
    public AdminChangeEvent (RoleFacade role, AdminChangeEventKey event, Object data) {
        rFacade = role;
        type = event;

        switch (type) {
            case roleMoved :
                index2 = role.controller.roles.indexOf(role);
                break;

            case roleNameChanged :
                oldValue = data;
                newValue = role.name;
                break;

            case roleGroupAdded :
            // As for user roles, the group's position in the role's list and the role's position
            // in the group's list must both be read while the link exists.
            case roleGroupRemoved :
                gFacade = (GroupFacade) data;
                index1 = role.groupConnector.indexOf(gFacade);
                index2 = gFacade.rolesConnector.indexOf(role);
                break;

            case roleGroupMoved :
                gFacade = (GroupFacade) data;
                index2 = role.groupConnector.indexOf(gFacade);
                break;

            // The partner here is a user, reordered within this role's userConnector only.
            case roleUserMoved :
                uFacade = (UserFacade) data;
                index2 = role.userConnector.indexOf(uFacade);
                break;
        }
    }

    public AdminChangeEvent (GroupFacade group, AdminChangeEventKey event) {
        this (group, event, null);
    }

    /**
     * Works like the other facade constructors. The rule keys cast data to AccessRule and read its
     * position in the group's unitConnector.
     */
    public AdminChangeEvent (GroupFacade group, AdminChangeEventKey event, Object data) {
        gFacade = group;
        type = event;

        switch (type) {
            case groupMoved :
                index2 = group.controller.groups.indexOf(group);
                break;

            case groupNameChanged :
                oldValue = data;
                newValue = group.name;
                break;

            case groupRoleMoved :
                rFacade = (RoleFacade) data;
                index2 = group.rolesConnector.indexOf(rFacade);
                break;

            case groupRuleAdded :
            case groupRuleRemoved :
                rule = (AccessRule) data;
                // This slot is where redoRuleAdded (redo of an add) and undo of a removal put the
                // rule back, so for a removal the rule must still be in unitConnector when the
                // event is built.
                index1 = group.unitConnector.indexOf(rule);
                break;

            case groupRuleMoved :
                rule = (AccessRule) data;
                index2 = group.unitConnector.indexOf(rule);
                break;
        }
    }

    /**
     * Build this after rule.privilege holds the new level, passing the earlier one as level.
     * Example: a change from 1 to 3 gives index1 = 1 and index2 = 3, so undo writes 1 and redo
     * writes 3. A negative level makes undo leave the privilege as it is.
     */
    public AdminChangeEvent (GroupFacade group,
                             AccessRule oldRule,
                             AdminChangeEventKey event, int level) {
        gFacade = group;
        rule = oldRule;
        type = event;

        index1 = level;
        index2 = rule.privilege;
    }

    /**
     * Returns true whether or not nested operations exist, so every event counts as carrying a
     * change.
     */
    public boolean hasEvents () {
        return true;
    }

    /**
     * Reverses the change. Value keys write oldValue back, link keys remove or reinsert on both
     * sides, and moves put the element back at index1.
     */
    public void undo ()  {
        switch (type) {
            case userCreated :
                // Nested operations are undone before the user is hidden. Users are hidden rather
                // than removed, so redo can show the same facade object again.
                if (!operations.isEmpty())
                    super.undo();

                uFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, uFacade);
                break;

            case userDeleted :
                uFacade.setHidden(false);
                break;

            case userMoved :
                if (!operations.isEmpty())
                    super.undo();

                // Removing first and then adding at index1 gives the slot in the list without the
                // element. Example: B in [A,B,C] is moved to the end, giving [A,C,B] and index2 =
                // 2. Undo with index1 = 1 removes B, giving [A,C], then adds it at 1, giving
                // [A,B,C].
                uFacade.controller.users.remove(uFacade);
                uFacade.controller.users.add(index1, uFacade);
                Notifier.notify(AdminViewController.USER_DATA_CHANGED);
                break;

            case userIdChanged :
                uFacade.credentials.setId((String)oldValue);
                uFacade.fireModified();
                break;

            case userNameChanged :
                uFacade.name = (String)oldValue;
                uFacade.fireModified();
                break;

            case userFirstNameChanged :
                uFacade.firstName = (String)oldValue;
                uFacade.fireModified();
                break;

            case userBusinessUnitChanged :
                uFacade.businessUnit = (String)oldValue;
                uFacade.fireModified();
                break;

            case userAdminNoticeChanged :
                uFacade.adminNotice = (String)oldValue;
                uFacade.fireModified();
                break;

            case userPasswordChanged :
                uFacade.credentials.setPassword((byte[])oldValue);
                uFacade.fireModified();
                break;

            case userNoPersonalViewsChanged :
                uFacade.noPersonal = (Boolean)oldValue;
                uFacade.fireModified();
                break;

            case userRoleAdded :
                // Removal is by object, so positions don't matter here. Both sides are edited so
                // the user's role list and the role's user list stay in step.
                uFacade.rolesConnector.remove(rFacade);
                rFacade.userConnector.remove(uFacade);

                uFacade.fireModified();
                rFacade.fireModified();
                break;

            case userRoleRemoved:
                // Reinserts at the positions read while the link existed; the user side goes in
                // first, then the role side.
                uFacade.rolesConnector.add(index1, rFacade);
                rFacade.userConnector.add(index2, uFacade);

                uFacade.fireModified();
                rFacade.fireModified();
                break;

            case userRoleMoved:
                // Takes the role out and reinserts it at its original slot, as redo does at index2,
                // so the list holds it once.
                uFacade.rolesConnector.remove(rFacade);
                uFacade.rolesConnector.add(index1, rFacade);
                rFacade.fireModified();
                break;

            case userImported:
                // The nested operations include the creation of each new user.
                if (!operations.isEmpty())
                    super.undo();
                break;

            case roleCreated :
                // Unlike userCreated, this branch replays no nested operations before hiding the
                // role.
                rFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, rFacade);
                break;

            case roleDeleted :
                rFacade.setHidden(false);
                break;

            case roleMoved :
                // As with users, nested operations are undone first and the role is then put back
                // at index1 in the controller's list.
                if (!operations.isEmpty())
                    super.undo();

                rFacade.controller.roles.remove(rFacade);
                rFacade.controller.roles.add(index1, rFacade);
                Notifier.notify(AdminViewController.ROLE_DATA_CHANGED);
                break;

            case roleNameChanged :
                rFacade.name = (String)oldValue;
                rFacade.fireModified();
                break;

            case roleGroupAdded:
                rFacade.groupConnector.remove(gFacade);
                gFacade.rolesConnector.remove(rFacade);

                rFacade.fireModified();
                gFacade.fireModified();
                break;

            case roleGroupRemoved:
                rFacade.groupConnector.add(index1, gFacade);
                gFacade.rolesConnector.add(index2, rFacade);

                rFacade.fireModified();
                gFacade.fireModified();
                break;

            case roleGroupMoved:
                // Only the role's group list is reordered; the group is told through fireModified,
                // and redo uses index2 the same way.
                rFacade.groupConnector.remove(gFacade);
                rFacade.groupConnector.add(index1, gFacade);
                gFacade.fireModified();
                break;

            case roleUserMoved:
                // Reorders only the role's userConnector and notifies the user facade.
                rFacade.userConnector.remove(uFacade);
                rFacade.userConnector.add(index1, uFacade);
                uFacade.fireModified();
                break;

            case roleImported:
                if (!operations.isEmpty())
                    super.undo();
                break;

            case groupCreated :
                gFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, gFacade);
                break;

            case groupDeleted :
                gFacade.setHidden(false);
                break;

            case groupMoved :
                if (!operations.isEmpty())
                    super.undo();

                gFacade.controller.groups.remove(gFacade);
                gFacade.controller.groups.add(index1, gFacade);
                Notifier.notify(AdminViewController.GROUP_DATA_CHANGED);
                break;

            case groupNameChanged:
                gFacade.name = (String)oldValue;
                gFacade.fireModified();
                break;

            case groupRoleMoved:
                gFacade.rolesConnector.remove(rFacade);
                gFacade.rolesConnector.add(index1, rFacade);
                rFacade.fireModified();
                break;

            case groupRuleAdded :
                // Nested operations (rules of other groups dropped for a protected unit) are undone
                // first. Rule add and remove go through the group's own helpers rather than
                // unitConnector directly.
                if (!operations.isEmpty())
                    super.undo();
                gFacade.undoRuleAdded(rule);
                break;

            case groupRuleRemoved:
                // The rule is first restored at its recorded slot, and the nested operations are
                // undone after it is back.
                gFacade.redoRuleAdded(index1, rule);
                super.undo();
                break;

            case groupRuleMoved:
                // The move reinserts at index1 as other moves do, but it reports through
                // fireRuleModified instead of fireModified.
                gFacade.unitConnector.remove(rule);
                gFacade.unitConnector.add(index1, rule);
                gFacade.fireRuleModified(rule);
                break;

            case groupImported:
                if (!operations.isEmpty())
                    super.undo();
                break;

            case privilegeChanged :
                // A negative earlier level skips both the write and the notification.
                if (index1 >= 0) {
                    rule.privilege = index1;
                    gFacade.fireRuleModified(rule);
                }
                break;
        }
    }

    /**
     * Reapplies the change with newValue and index2. For top-level moves the element's own reorder
     * runs before the nested redo, which reverses the order that undo uses.
     */
    public void redo () {
        switch (type) {
            case userCreated :
                if (!operations.isEmpty())
                    super.redo();
                // Nested operations are redone first, and the user is then shown again.
                uFacade.setHidden(false);
                break;

            case userDeleted :
                uFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, uFacade);
                break;

            case userMoved :
                uFacade.controller.users.remove(uFacade);
                // Top-level moves use index2 with no guard, while the link-list moves below skip
                // the step when index2 is negative.
                uFacade.controller.users.add(index2, uFacade);
                if (!operations.isEmpty())
                    super.redo();
                Notifier.notify(AdminViewController.USER_DATA_CHANGED);
                break;

            case userIdChanged :
                uFacade.credentials.setId((String) newValue);
                uFacade.fireModified();
                break;

            case userNameChanged :
                uFacade.name = (String)newValue;
                uFacade.fireModified();
                break;

            case userFirstNameChanged :
                uFacade.firstName = (String)newValue;
                uFacade.fireModified();
                break;

            case userBusinessUnitChanged :
                uFacade.businessUnit = (String)newValue;
                uFacade.fireModified();
                break;

            case userAdminNoticeChanged :
                uFacade.adminNotice = (String)newValue;
                uFacade.fireModified();
                break;

            case userPasswordChanged :
                uFacade.credentials.setPassword((byte[])newValue);
                uFacade.fireModified();
                break;

            case userNoPersonalViewsChanged :
                uFacade.noPersonal = (Boolean)newValue;
                uFacade.fireModified();
                break;

            case userRoleAdded :
                // Puts the link back at the positions read when the event was built, user side
                // first.
                uFacade.rolesConnector.add(index1, rFacade);
                rFacade.userConnector.add(index2, uFacade);

                uFacade.fireModified();
                rFacade.fireModified();
                break;

            case userRoleRemoved:
                uFacade.rolesConnector.remove(rFacade);
                rFacade.userConnector.remove(uFacade);

                uFacade.fireModified();
                rFacade.fireModified();
                break;

            case userRoleMoved:
                // indexOf gave -1 if the role was not in the list at construction; in that case
                // redo changes nothing.
                if (index2 >= 0) {
                    uFacade.rolesConnector.remove(rFacade);
                    uFacade.rolesConnector.add(index2, rFacade);
                    rFacade.fireModified();
                }
                break;

            case userImported:
                if (!operations.isEmpty())
                    super.redo();
                break;

            case roleCreated :
                rFacade.setHidden(false);
                break;

            case roleDeleted :
                rFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, rFacade);
                break;

            case roleMoved :
                rFacade.controller.roles.remove(rFacade);
                rFacade.controller.roles.add(index2, rFacade);
                if (!operations.isEmpty())
                    super.redo();
                Notifier.notify(AdminViewController.ROLE_DATA_CHANGED);
                break;

            case roleNameChanged :
                rFacade.name = (String)newValue;
                rFacade.fireModified();
                break;

            case roleGroupAdded:
                rFacade.groupConnector.add(index1, gFacade);
                gFacade.rolesConnector.add(index2, rFacade);

                rFacade.fireModified();
                gFacade.fireModified();
                break;

            case roleGroupRemoved:
                rFacade.groupConnector.remove(gFacade);
                gFacade.rolesConnector.remove(rFacade);

                rFacade.fireModified();
                gFacade.fireModified();
                break;

            case roleGroupMoved:
                if (index2 >= 0) {
                    rFacade.groupConnector.remove(gFacade);
                    rFacade.groupConnector.add(index2, gFacade);
                    gFacade.fireModified();
                }
                break;

            case roleUserMoved:
                if (index2 >= 0) {
                    rFacade.userConnector.remove(uFacade);
                    rFacade.userConnector.add(index2, uFacade);
                    uFacade.fireModified();
                }
                break;

            case roleImported:
                if (!operations.isEmpty())
                    super.redo();
                break;

            case groupCreated :
                gFacade.setHidden(false);
                break;

            case groupDeleted :
                gFacade.setHidden(true);
                Notifier.notify(AdminViewController.ELEMENT_DELETED, gFacade);
                break;

            case groupMoved :
                gFacade.controller.groups.remove(gFacade);
                gFacade.controller.groups.add(index2, gFacade);
                if (!operations.isEmpty())
                    super.redo();
                Notifier.notify(AdminViewController.GROUP_DATA_CHANGED);
                break;

            case groupNameChanged :
                gFacade.name = (String)newValue;
                gFacade.fireModified();
                break;

            case groupRoleMoved:
                if (index2 >= 0) {
                    gFacade.rolesConnector.remove(rFacade);
                    gFacade.rolesConnector.add(index2, rFacade);
                    rFacade.fireModified();
                }
                break;

            case groupRuleAdded :
                // The rule goes back at its recorded slot before the nested operations are redone.
                gFacade.redoRuleAdded(index1, rule);
                if (!operations.isEmpty())
                    super.redo();
                break;

            case groupRuleRemoved:
                // The rule is removed through the group's helper, and the nested operations are
                // then redone.
                gFacade.undoRuleAdded(rule);
                super.redo();
                break;

            case groupRuleMoved:
                if (index2 >= 0) {
                    gFacade.unitConnector.remove(rule);
                    gFacade.unitConnector.add(index2, rule);
                    gFacade.fireRuleModified(rule);
                }
                break;

            case groupImported:
                if (!operations.isEmpty())
                    super.redo();
                break;

            case privilegeChanged :
                // Writes the new level with no guard, unlike undo, which checks index1.
                rule.privilege = index2;
                gFacade.fireRuleModified(rule);
                break;
        }
    }

    /**
     * Some keys return the key itself as the message because they need no arguments. Others add
     * the NetId or name as they are now, and the value a change set as the event kept it
     * (newValue, index2 for a privilege), so each text names the value of its own change.
     */
    public II18nMsg getMsg () {
        switch (type) {
            // Creation and deletion messages carry the user's NetId as it is when the text is
            // built.
            case userCreated : return new I18NMessage(type, uFacade.getNetId());
            case userDeleted : return new I18NMessage(type, uFacade.getNetId());
            case userMoved :   return type;

            case userIdChanged : return new I18NMessage(type, newValue);
            case userNameChanged : return new I18NMessage(type, uFacade.getNetId(), newValue);
            case userFirstNameChanged : return new I18NMessage(type, uFacade.getNetId(), newValue);
            case userBusinessUnitChanged : return new I18NMessage(type, uFacade.getNetId(), newValue);
            // For the notice, password and no-personal-views keys only the NetId goes into the
            // text, not the changed value.
            case userAdminNoticeChanged : return new I18NMessage(type, uFacade.getNetId());
            case userPasswordChanged : return new I18NMessage(type, uFacade.getNetId());
            case userNoPersonalViewsChanged : return new I18NMessage(type, uFacade.getNetId());

            case userRoleAdded : return new I18NMessage(type, uFacade.getNetId(), rFacade.name);
            case userRoleRemoved : return new I18NMessage(type, uFacade.getNetId(), rFacade.name);
            // Move messages name only the subject; the positions are not included.
            case userRoleMoved : return new I18NMessage(type, uFacade.getNetId());

            case userImported : return type;

            case roleCreated :  return type;
            case roleDeleted :  return new I18NMessage(type, rFacade.name);
            case roleMoved :    return type;

            case roleNameChanged :  return new I18NMessage(type, newValue);

            case roleGroupAdded : return new I18NMessage(type, rFacade.name, gFacade.name);
            case roleGroupRemoved : return new I18NMessage(type, rFacade.name, gFacade.name);
            case roleGroupMoved : return new I18NMessage(type, rFacade.name);

            case roleUserMoved : return new I18NMessage(type, rFacade.name);
            case roleImported :  return type;

            case groupCreated : return type;
            case groupDeleted : return new I18NMessage(type, gFacade.name);
            case groupMoved : return type;

            case groupNameChanged : return new I18NMessage(type, newValue);
            case groupRoleMoved: return new I18NMessage(type, gFacade.name);

            // Labels the rule by its unit's toString, or when unit is null by "(n/a) " followed by
            // the rule key.
            case groupRuleAdded : return new I18NMessage(type, gFacade.name,
                    rule.unit != null ? rule.unit.toString() : "(n/a) " + rule.key);
            case groupRuleRemoved : return new I18NMessage(type, gFacade.name,
                    rule.unit != null ? rule.unit.toString() : "(n/a) " + rule.key);
            case groupRuleMoved : return new I18NMessage(type, gFacade.name);

            case groupImported : return type;

            // Takes the privilege text from index2, so the message names the level set by the
            // change, not the earlier one.
            case privilegeChanged : return new I18NMessage(type,
                    rule.unit != null ? rule.unit.toString() : "(n/a) " + rule.key,
                    AccessRule.getPrivilegeMsg(index2));

            // Keys not listed return null, and toString passes that null on to
            // I18NMessages.getMessage.
            default : return null;
        }
    }

    @Override
    public String toString () {
        // Resolves getMsg to localized text, so printing an event gives its change description.
        return I18NMessages.getMessage(getMsg());
    }
}
