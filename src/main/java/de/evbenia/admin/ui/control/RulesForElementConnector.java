/*
 * Lists the user groups that hold an access rule matching a given element, each with its roles as
 * children, in a tree table. setElement has to be called before the table reads its roots. It
 * scans each group's access rules in order and keeps, for each group, only the first rule whose
 * matchUnit accepts the element. A group's cell text combines its name with that rule's privilege
 * message, unless the element is a view.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.model.ui.IImageNames;
import de.evbenia.tableview.entities.IViewDescription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data connector, to which it is possible to give an Object, which is
 * matched by roles and grants.
 */
public class RulesForElementConnector extends FlatDataConnector<Object> implements IImageNames{

	/**
	 * Root nodes, one GroupElement per matching group; replaced on each setElement call.
	 */
	private List<ITreeTableElement> groups;
	
	private final AdminViewController controller;
	
	/*
	 * Indicates whether the privilege is left out of the cell text
	 * (true for views).
	 */
	private boolean dontShowPrivilege;
	
	/**
	 * Default constructor.
	 * @param controller	Controller of the administration framework
	 */
	public RulesForElementConnector(AdminViewController controller){
		this.controller = controller;
		getColumn().showExpandState = true;
	}
	
	/**
	 * Adds all accesses for groups which match the element.
	 * @param element	Element for which the rules are to be found
	 */
	public void setElement(Object element){
		// Set on each call, so the flag follows the most recent element.
		dontShowPrivilege = (element instanceof IViewDescription);
		groups = new ArrayList<ITreeTableElement>();
		// Groups already added. This keeps each group to one node even when several of its rules
		// match, and records the first matching rule.
		Set<GroupFacade> used = new HashSet<GroupFacade>();
		for(GroupFacade group: controller.groups.getAllElements()){
			for(AccessRule rule: group.unitConnector.getAllElements()){
				if(rule.matchUnit(element)  && !used.contains(group)){
					used.add(group);
					GroupElement gElement = new GroupElement();
					gElement.group = group;
					gElement.rule = rule;
					
					groups.add(gElement);
					// Every role of the group becomes a child, whichever rule matched.
					for(RoleFacade role: group.rolesConnector.getAllElements()){
						gElement.roles.add(new RoleElement(role));
					}
				}
			}
		}
	}

	@Override
	public List<ITreeTableElement> getRootElements() {
		return groups;
	}

	@Override
	public List<ITreeTableElement> getChildren(ITreeTableElement element) {
		return (element instanceof GroupElement) ? ((GroupElement)element).roles : null;
	}

	@Override
	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
		// A null column leaves the cell untouched.
		if(column == null) return;
		
		// Any node that is not a group is treated as a role node, the only other kind built here.
		if(element instanceof GroupElement){
			I18NMessage msg = new I18NMessage(I18NKeys.rulesForElementCellTxt, 
					new Object[]{((GroupElement)element).group.name});
			// The privilege is passed as an extra message parameter only for elements that are not
			// views.
			if(!dontShowPrivilege)
				msg.addParameter(((GroupElement)element).rule.getPrivilegeMsg());
			
			cell.setText(I18NMessages.getMessage(msg));
		} else 
			cell.setText(((RoleElement)element).role.name);
	}
	
	
	/**
	 * Root node for a group. getData returns the group, and rule is the first of its rules that
	 * matched the element.
	 */
	class GroupElement implements ITreeTableElement{
		
		GroupFacade group;
		
		/**
		 * Matching rule for the element.
		 */
		public AccessRule rule;
		
		List<ITreeTableElement> roles = new ArrayList<ITreeTableElement>();

		@Override
		public Object getData(){
			return group;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element){
			return false;
		}

		@Override
		public boolean isOfType(Object type){
			return false;
		}
	}
	
	class RoleElement implements ITreeTableElement{
		
		RoleFacade role;
		
		public RoleElement(RoleFacade role){
			this.role = role;
		}
		
		@Override
		public Object getData(){
			return role;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element){
			return false;
		}

		@Override
		public boolean isOfType(Object type){
			return false;
		}
	}
}
