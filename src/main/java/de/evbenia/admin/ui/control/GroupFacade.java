package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.AccessGroup;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.core.accessControl.IAccessControlEvents;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.facades.IFacade;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.notification.Notifier;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.FlatDataConnectorWithActions;
import de.evbenia.core.ui.treetable.control.IDataElement;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.ui.metamodel.control.PropertyFacade;
import de.evbenia.model.ui.metamodel.control.RelationElement;
import de.evbenia.model.ui.metamodel.control.TypeFacade;
import de.evbenia.startup.SystemConfigManager;
import de.evbenia.tableview.entities.IViewDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade for an {@link AccessGroup}.
 * Lists the {@link AccessRule}s and related {@link RoleFacade}s.
 * No {@link User}s are related directly to {@link AccessGroup}s.
 */
public class GroupFacade implements Comparable<GroupFacade>, IFacade<AccessGroup>, IDataElement, IImageNames {
	
	public final AdminViewController controller;
	
	public AccessGroup group;
	public String name = "";
	
	public AccessRuleConnector unitConnector;
	public FlatDataConnector<RoleFacade> rolesConnector;
	
	/**
	 * Boolean flag to determine if this {@link GroupFacade} is hidden in
	 * the view. Marked as deleted but not removed from the model, as long
	 * operation is not yet canceled or completed.
	 */
	private boolean hidden;
	
	public boolean dirty;

	public GroupFacade(AccessGroup group, AdminViewController controller) {
		this.group = group;
		this.controller = controller;
		
		unitConnector = new AccessRuleConnector(this);
		rolesConnector = getRolesConnector();
	}

	/**
	 * @return the hidden
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * @param hidden the hidden to set
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		fireModified();
	}
	
	/**
	 * @return true if this is a build-in {@link AccessGroup}
	 */
	public boolean isBuiltInGroup() {
		return controller.acm.isBuiltInGroup(group);
	}

	/**
	 * Delete this {@link AccessGroup}
	 */
	public void delete() {
		hidden = true;
		controller.groupDeleted(this);
	}
	
	/**
	 * Apply a change of the {@link AccessGroup}'s name.
	 * 
	 * @param name new name; ignored if unchanged or blank
	 */
	public void setName(String name) {
		String old = this.name;
		if (name.equals(old) || name.trim().isEmpty())
			return;

		dirty = true;

		this.name = name;
		controller.groupChanged(this, AdminChangeEventKey.groupNameChanged, old);

	}
	
	
	/**
	 * Called when the privilege level of this {@link AccessRule}
	 * is changed.
	 * 
	 * @param rule changed {@link AccessRule}
	 * @param oldLevel privilege level
	 */
	public void ruleChanged(AccessRule rule, int oldLevel) {
		// oldLevel is passed on so the change event can restore the earlier privilege.
		controller.rulePrivilegeChanged(this, rule, AdminChangeEventKey.privilegeChanged, oldLevel);
	}

	/**
	 * Determine if the given {@link AccessRule} has a protected
	 * unit that refers to an property or type.
	 * 
	 * @param rule {@link AccessRule} to be checked
	 * @return true if this {@link AccessRule} may be edited
	 */
	public boolean canEdit(AccessRule rule) {
		// Type rules are always editable; property rules only when the controller counts them as
		// no-read units.
		if ((rule.unit instanceof TypeDefinition)
				|| (rule.unit instanceof PropertyDefinition && controller.isNoReadUnit(rule))) {
			return true;
		} 
		return false;
	}
	
	/**
	 * @param rule Current {@link AccessRule}.
	 * @return List of {@link Integer} values representing
	 * allowed privilege levels. 
	 */
	public List<Integer> getPrivilegeLevels(AccessRule rule) {
		// Level 1 is offered only for no-read units and level 3 only for type units; level 2 is
		// always offered, so the list is never empty.
		List<Integer> levels = new ArrayList<Integer>();
		if (controller.isNoReadUnit(rule)) {
			levels.add(1);
		}
		
		levels.add(2);
		
		if (rule.unit instanceof TypeDefinition) {
			levels.add(3);
		}
		
		return levels;
	}

	/**
	 * @param unit element to be checked
	 * @return true if the element may be managed in the context of
	 * groups (e.g. added as rule).
	 */
	public boolean isValidProtectedUnit(Object unit) {
		if (unit instanceof AccessRule) 
			return true;
		
		if (unit instanceof TypeFacade)
			return true;
		
		if (unit instanceof TypeDefinition)
			return true;
		
		if (unit instanceof PropertyFacade)
			return true;
		
		if (unit instanceof PropertyDefinition)
			return true;
		
		if (unit instanceof RelationElement)
			return true;
		
		if (unit instanceof IViewDescription)
			return true;
		
		return false;
	}
	
	/**
	 * Create a new {@link AccessRule} for the given protected unit.
	 * If the element isn't supported <code>null</code> is returned.
	 * Supported elements can be checked with {@link #isValidProtectedUnit(Object)}.
	 * 
	 * 
	 * @param source protected unit (see {@link #isValidProtectedUnit(Object)})
	 * @return newly created and initialized {@link AccessRule } instance
	 */
	public AccessRule createRule(Object source) {
		// Wrappers are unpacked in order to the underlying definition, so a rule, type facade,
		// property facade or relation element all end up as a TypeDefinition or
		// PropertyDefinition.
		if (source instanceof AccessRule) {
			source = ((AccessRule)source).unit;
		} 
		if (source instanceof TypeFacade) {
			source = ((TypeFacade)source).td;
		}
		if (source instanceof PropertyFacade) {
			source = ((PropertyFacade)source).pd;
		}
		if (source instanceof RelationElement) {
			RelationElement el = (RelationElement) source;
			// The index flag picks which end of the relation is protected, pd1 or pd2.
			source = el.index ? el.rel.pd1 : el.rel.pd2;
		}
		
		AccessRule aRule = null;
		
		if (source instanceof TypeDefinition) {
			TypeDefinition aType = (TypeDefinition) source;
			aRule = new AccessRule();
			aRule.type = AccessRule.USER_TYPE;
			aRule.key = aType.id;
			aRule.unit = aType;			
			// Built-in groups start at privilege 1, no-read units at 2, everything else at 3.
			aRule.privilege = isBuiltInGroup() ? 1
					: controller.isNoReadUnit(aRule) ? 2
							: 3;
		} else if (source instanceof PropertyDefinition) {
			PropertyDefinition aProp = (PropertyDefinition) source;
			
			// No rule is created for a property pointing to a dependent type when it is a no-read
			// unit; the user is told and null is returned.
			if (aProp.isPointingToADependentType() && controller.isNoReadUnit(aProp)) { 
				Logger.showMessage(I18NKeys.noNeedForDependentRule);
				return null;
			}
			
			aRule = new AccessRule();
			aRule.type = AccessRule.PROPERTY;
			aRule.setPropertyKey(aProp.getOwner().id, aProp.id);
			aRule.unit = aProp;
			aRule.privilege = isBuiltInGroup() ? 1
					: controller.isNoReadUnit(aRule) ? 2
							: 3;
		} else if (source instanceof IViewDescription) {
			// View rules are refused for built-in groups, again returning null after a message.
			if (isBuiltInGroup()) {
				Logger.showMessage(I18NKeys.noNeedForProtectedRule);
				return null;
			}
			IViewDescription aTable = (IViewDescription) source;
			aRule = new AccessRule();
			aRule.type = AccessRule.VIEW;
			aRule.privilege = 2;
			aRule.key = aTable.getID();
			aRule.unit = aTable;			
			// Views start at privilege 2, or 4 when personal views are shown by the system
			// configuration.
			if (SystemConfigManager.getDefault().showPersonalViews())
				aRule.privilege = 4;
		}
		// Still null for any source that is not a supported unit.
		return aRule;
	}
	
	/**
	 * Reverts the addition of the given {@link AccessRule}.
	 * 
	 * @param rule the previously added {@link AccessRule}
	 */
	void undoRuleAdded(AccessRule rule) {
		// Undo and redo must also refresh the protection state, because changing the rules of the
		// no-read group changes which units are protected.
		unitConnector.remove(rule);
		updateProtectionState();
		fireModified();
		fireRuleModified(rule);
	}
	
	/**
	 * Adds the given {@link AccessRule} again at the given position.
	 * 
	 * @param index position of the {@link AccessRule}
	 * @param rule the {@link AccessRule} to add
	 */
	void redoRuleAdded(int index, AccessRule rule) {
		unitConnector.add(index, rule);
		updateProtectionState();
		fireModified();
		fireRuleModified(rule);
	}
	
	private void updateProtectionState() {
		// Only the no-read group affects protection: its rules are written back to the entity
		// first so updateNoReads sees the current list.
		if (group==controller.acm.getStore().noReadGroup) {
			updateElement();
			controller.acm.updateNoReads();
			Notifier.notify(IAccessControlEvents.PROTECTED_RULE_ADDED);
		}
	}
	
	/**
	 * Remove the given list of unit-based {@link AccessRule}s from this {@link AccessGroup}.
	 * 
	 * @param list list of all elements that will be removed
	 */
	void unrelateRules(List<Object> list) {
		// Elements that are not AccessRule instances are skipped.
		for (Object source : list) {
			if (source instanceof AccessRule) {
				AccessRule rule = (AccessRule) source;
				ruleUnrelated(rule);
				unitConnector.remove(rule);
				ruleChanged(rule);
			}
		}
	}
	
	private void ruleUnrelated(AccessRule rule) {
		controller.groupChanged(this, AdminChangeEventKey.groupRuleRemoved, rule);
	}


	/**
	 * Unlike unrelateRules, the rule is not removed from the connector here.
	 */
	void ruleRemoved(AccessRule rule) {
		ruleUnrelated(rule);
		updateProtectionState();
		ruleChanged(rule);
	}

	/**
	 * The changed {@link AccessRule} is applied with this method, by firing a
	 * modification notice and setting the {@link #dirty} flag.
	 * 
	 * @param rule the changed {@link AccessRule}
	 */
	public void ruleChanged(AccessRule rule) {
		fireRuleModified(rule);
		dirty = true;
	}

	/**
     * A record was moved in the related enclosing Set, or added if the
     * old index is negative.
     * 
	 * @param rule {@link AccessRule} that was moved
	 * @param index old index of {@link AccessRule} before move 
	 */
	public void ruleMoved(AccessRule rule, int index) {
		// A negative old index means the rule was added, not moved; only additions can change the
		// protection state.
		if (index>=0) {
			AdminChangeEvent event = 
				controller.groupChanged(this, AdminChangeEventKey.groupRuleMoved, rule);
			// index1 keeps the old position so the move can be reverted.
			event.index1 = index;
		} else {
			controller.groupChanged(this, AdminChangeEventKey.groupRuleAdded, rule);
			updateProtectionState();
		}
		
		ruleChanged(rule);
	}

	@Override
	public AccessGroup getElement() {
		return group;
	}
	
	void fireModified() {
		controller.fireModified(this);
	}

	void fireRuleModified(AccessRule rule) {
		controller.fireModified(rule);
	}

	private FlatDataConnectorWithActions<RoleFacade> getRolesConnector() {
		FlatDataConnectorWithActions<RoleFacade> conn = new FlatDataConnectorWithActions<RoleFacade>(null, I18NKeys.roleName, "name") {
			@Override
			protected void hiddenStateChanged(RoleFacade source) {
				// Removing a role from the group updates both sides: the role leaves this group's
				// list and this group leaves the role's list, and both facades are marked dirty.
				GroupFacade.this.controller.roleChanged(source, AdminChangeEventKey.roleGroupRemoved, GroupFacade.this);
				// The role is unhidden again because only the relation is removed, not the role
				// itself.
				source.setHidden(false);
				GroupFacade.this.rolesConnector.remove(source);
				source.groupConnector.remove(GroupFacade.this);
				GroupFacade.this.dirty = true;
				source.dirty = true;
				GroupFacade.this.fireModified();
				source.fireModified();
			}
			
			@Override
			protected boolean shallReorder(RoleFacade source) {
				// Built-in roles keep their position.
				return !source.isBuiltInRole();
			}
			
			
			
			protected void doReportMove(Object object, int oldIndex, int newIndex, boolean first) {
				RoleFacade role = (RoleFacade) object;
				boolean moved = oldIndex>=0;
				// addIfNew returning true means the group was not yet linked to the role, so the
				// drop counts as an addition even with a valid old index.
				moved &= !role.groupConnector.addIfNew(GroupFacade.this);
				if (moved) {
					AdminChangeEvent event = GroupFacade.this.controller.groupChanged(GroupFacade.this, AdminChangeEventKey.groupRoleMoved, role);
					event.index1 = oldIndex;
				} else {
					GroupFacade.this.controller.roleChanged(role, AdminChangeEventKey.roleGroupAdded, GroupFacade.this);
				}

				GroupFacade.this.dirty = true;
				role.dirty = true;
			}
			
			protected void dropOtherElements(
					ActivityContext source, 
					ActivityContext target, 
					Point relPt, boolean copy, boolean link, int pos) {
				Object targetElement = target.primaryElement;
				for (Object object : source.getElements()) {

					// Built-in roles are never dropped onto a group; a role is added only when
					// dropped on this group and not yet linked to it.
					if (object instanceof RoleFacade && ((RoleFacade)object).isBuiltInRole() == false) {
						RoleFacade role = (RoleFacade) object;
						if (targetElement==GroupFacade.this
								&& role.groupConnector.addIfNew(GroupFacade.this)) {
							add(role);
							GroupFacade.this.controller.roleChanged(role, AdminChangeEventKey.roleGroupAdded, GroupFacade.this);
							GroupFacade.this.dirty = true;
							role.dirty = true;
						}
					}
				}
			}
		};
		conn.DELETE_TOOLTIP = I18NKeys.removeRoleFromGroup;
		return conn;
	}

	public void refresh() {
		if (group != null) {
			if (!dirty)
				name = "PROTECTED".equals(group.name) ? I18NMessages.getMessage(de.evbenia.admin.I18NKeys.protectedGroup) : group.name;
		}

		// group must not be null here even though the name step checks for it.
		unitConnector.setElements(group.rules);
	}

	public void updateElement() {
		if (group == null) {
			 // A facade without an entity gets a new AccessGroup before the values are written
			 // back.
			 group = new AccessGroup();
		}
		
		dirty = false;
		
		// Built-in groups keep their stored name; only the rule list is replaced.
		if (!isBuiltInGroup()) {
			this.group.name = name;
		}
		// Rules are written back in the connector's order, replacing the entity's list.
		group.rules.clear();
		
		for (AccessRule rule : unitConnector.getElements()) {
			group.rules.add(rule);
		}
	}

	public void updateRelations() {
		if (group==null) return;
		
		// Role links are rebuilt in the connector's order; nothing is done without a group.
		group.roles.clear();
		
		for (RoleFacade fRole : rolesConnector.getElements()) {
			group.roles.add(fRole.role);
		}
	}
	
	@Override
	public int compareTo(GroupFacade o) {
		// Sorting uses the displayed name, which may be the translated label rather than the
		// stored one.
		return name.compareTo(o.name);
	}


}
