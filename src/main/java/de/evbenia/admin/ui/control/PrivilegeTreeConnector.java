/*
 * Builds a read-only tree of the privileges a role grants, for a two-column tree table. setElement
 * creates one root per user type, with its properties as children, and one root per view section,
 * with its views as children. It then appends text to matching elements for every access rule of
 * every group of the role, and prunes what received nothing. getRootElements, getChildren and
 * updateCellContent only serve the tree that the last setElement call built.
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
import de.evbenia.environment.Environment;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ui.IImageNames;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <i>PrivilegeTreeConnector</i> manages the tree of the privilege view. In order to
 * generate the tree we need to know the user data model (TypeDefinitions) and the available
 * table sections and views. Then for each unit the rights from the groups of the role can be
 * determined in sum.
 *
 */
public class PrivilegeTreeConnector extends FlatDataConnector<Object> implements IImageNames {

	private Environment env;
	
	private TreeColumn nameColumn;
	private TreeColumn privColumn;
	
	/**
	 * Root nodes returned to the table; rebuilt from scratch on each setElement call.
	 */
	private List<ITreeTableElement> tree;
	/**
	 * Every element a rule can match, used for lookup only; section roots are never in it.
	 */
	private List<PrivilegeElement> allFlat;
	
	public PrivilegeTreeConnector(Environment env){
		super();
		this.env = env;
	}
	
	public void setElement(RoleFacade role){
		tree = new ArrayList<>();
		allFlat = new ArrayList<>();
		
		TableDescriptionsManager tdm = (TableDescriptionsManager) env.getComponent("ViewsManager");
		MetaModelManager mmm = (MetaModelManager) env.getComponent("MetaModelManager");
		
		// Type roots also go into allFlat, so a rule whose unit is the type itself can mark the
		// root.
		for(TypeDefinition td: mmm.getUserTypes()){
			TypeElement element = new TypeElement(td);
			tree.add(element);
			allFlat.add(element);
			
			for(PropertyDefinition pd: td.getPropDefs()){
				PropertyElement prop = new PropertyElement(pd);
				element.add(prop);
				allFlat.add(prop);
			}
		}
		
		// Sections are cast to String and never added to allFlat, so a section root can only
		// survive pruning through a privileged child.
		for(Object section: tdm.getSections()){
			SectionElement element = new SectionElement((String) section);
			tree.add(element);
			
			for(IViewDescription view: tdm.getAllViews((String) section)){
				ViewElement viewElement = new ViewElement(view);
				element.add(viewElement);
				allFlat.add(viewElement);
			}
		}
		
		// Rules are matched by reference identity against each element's data, and the break
		// attaches a rule to the first match only. For example, two groups whose rules point at
		// the same view give that view one entry per group.
		for(GroupFacade group: role.groupConnector.getElements()){
			for(AccessRule rule: group.unitConnector.getAllElements()){
				for(PrivilegeElement element: allFlat){
					if(element.getData() == rule.unit){
						element.addPrivilege(rule,group.name);
						break;
					}
				}
			}
		}
		
		// drop units without privileges and root nodes with neither children nor a privilege of their own
		Iterator<ITreeTableElement> it = tree.iterator();
		// Only one level of children exists below a root, so checking roots and their direct
		// children covers the whole tree.
		while(it.hasNext()){
			PrivilegeElement element = (PrivilegeElement) it.next();
			
			Iterator<ITreeTableElement> it2 = element.children.iterator();
			while(it2.hasNext()){
				PrivilegeElement child = (PrivilegeElement) it2.next();
				if(!child.hasPrivilege()){
					it2.remove();
				}
			}
			
			// A type root with its own privilege stays even when all its properties were removed.
			if(element.children.isEmpty() && !element.hasPrivilege()){
				it.remove();
			}
		}
	}
	
	@Override
	protected void setColumns(List<TreeColumn> columns) {
		columns.add(nameColumn = new TreeColumn(I18NKeys.privilegeUnitHeading,-1));
		nameColumn.showExpandState = true;
		columns.add(privColumn = new TreeColumn(I18NKeys.privilegeTreeLevelHeading,-1));
	}

	@Override
	public List<ITreeTableElement> getRootElements() {
		return tree;
	}

	@Override
	public List<ITreeTableElement> getChildren(ITreeTableElement element) {
		// Only type and section roots report children; leaf elements return null rather than an
		// empty list.
		return (element instanceof TypeElement || element instanceof SectionElement) ? ((PrivilegeElement)element).children: null;
	}
	
	@Override
	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
		// Returns quietly when the table supplies no cell.
		if(cell == null) return;
		if(column == nameColumn ){
			cell.setText(element.getData().toString());
		}else if(column == privColumn){
			cell.setText(((PrivilegeElement)element).getPrivilege());
		}else{
			cell.setText("");
		}
	}
	
	/**
	 * Base for all tree nodes. privilege stays null until the first matching rule, which is how
	 * hasPrivilege tells granted units from untouched ones.
	 */
	abstract class PrivilegeElement implements ITreeTableElement {
		List<ITreeTableElement> children;
		StringBuilder privilege;
		
		{
			children = new ArrayList<>();
		}
		
		public void add(PrivilegeElement element){
			children.add(element);
		}
		
		public boolean hasPrivilege(){
			if(privilege != null)
				return true;
			else
				return false;
		}
		
		public String getPrivilege(){
			return privilege != null ? privilege.toString() : "";
		}
		
		/**
		 * Entries are joined with a comma: a rule from group A, then one from group B, yields
		 * "entryA, entryB".
		 */
		public void addPrivilege(AccessRule rule, String name){
			if(privilege == null)
				privilege = new StringBuilder();
			
			if(privilege.length() != 0)
				privilege.append(", ");
			
			// View rules show only the group name, while all other rule types also include the
			// rule's privilege message.
			if(rule.type == AccessRule.VIEW){
				privilege.append(I18NMessages.getMessage(new I18NMessage(I18NKeys.privilegeInGroupForView,new Object[]{name})));
			}else{
				privilege.append(I18NMessages.getMessage(new I18NMessage(I18NKeys.privilegeInGroupForMM,new Object[]{rule.getPrivilegeMsg(),name})));
			}
		}

		@Override
		public boolean isOfType(Object type) {
			// Returns false for every type, so type-based checks never match these elements.
			return false;
		}
	}
	
	class TypeElement extends PrivilegeElement {
		TypeDefinition td;

		public TypeElement(TypeDefinition td) {
			super();
			this.td = td;
		}

		@Override
		public Object getData() {
			return td;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}
	
		@Override
		public String toString() {
			return td.toString();
		}
	}
	
	class PropertyElement extends PrivilegeElement {
		PropertyDefinition pd;
		
		public PropertyElement(PropertyDefinition pd) {
			super();
			this.pd = pd;
		}

		@Override
		public Object getData() {
			return pd;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}
	
		@Override
		public String toString() {
			return pd.toString();
		}
	}
	
	class SectionElement extends PrivilegeElement {
		String section;
		
		public SectionElement(String section) {
			super();
			this.section = section;
		}

		@Override
		public Object getData() {
			return section;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}
	
		@Override
		public String toString() {
			return section;
		}
	}
	
	class ViewElement extends PrivilegeElement {
		IViewDescription view;
		
		public ViewElement(IViewDescription view) {
			super();
			this.view = view;
		}

		@Override
		public Object getData() {
			return view;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}
	
		@Override
		public String toString() {
			return view.toString();
		}
	}
}
