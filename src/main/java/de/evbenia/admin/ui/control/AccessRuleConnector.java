/*
 * Links a group's access rules to a flat, editable tree table. Each row shows a protected unit and
 * its privilege, picked from four labels mapped to the values 1 to 4. Edits, hides, drops and
 * moves go to the GroupFacade through ruleChanged, ruleRemoved, createRule and ruleMoved. The
 * table never creates rows itself; rules are added only by dropping elements the facade accepts as
 * protected units. A context-menu action opens, or reuses, a RulesForElementDialog for the clicked
 * rule's unit.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.I18NKeys;
import de.evbenia.admin.access.entities.AccessRule;
import de.evbenia.admin.ui.IImageNames;
import de.evbenia.admin.ui.view.RulesForElementDialog;
import de.evbenia.core.activities.Activity;
import de.evbenia.core.activities.ActivityContext;
import de.evbenia.core.activities.MenuElementContainer;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.logging.CompositeProblemException;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.logging.Logger;
import de.evbenia.core.ui.treetable.control.CellActivityContext;
import de.evbenia.core.ui.treetable.control.FlatEditingConnector;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.ui.workbench.control.WindowKey;
import de.evbenia.core.ui.workbench.control.WindowsManager;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

import java.util.ArrayList;
import java.util.List;

public class AccessRuleConnector extends FlatEditingConnector<AccessRule>
                             implements IImageNames {
	
	/**
	 * labels and values are parallel lists: the label at index i names privilege values.get(i), so
	 * both must keep the same order and length.
	 */
	private static final List<II18nMsg> labels = new ArrayList<II18nMsg>();
	private static final List<Integer> values = new ArrayList<Integer>();
	static {
		labels.add(I18NKeys.ruleNoRead);
		labels.add(I18NKeys.ruleReadOnly);
		labels.add(I18NKeys.ruleReadWrite);
		labels.add(I18NKeys.ruleDelete);
		values.add(1);
		values.add(2);
		values.add(3);
		values.add(4);
	}
	
	private TreeColumn nameColumn;
	private TreeColumn privColumn;
	private final GroupFacade facade;	
	public TreeTable referenceTable;
	
	
	public AccessRuleConnector(GroupFacade facade) {
	    // With no group on the facade, the superclass gets a null rule list.
	    super((facade.group != null ? facade.group.rules : null), null, "");	
	    DELETE_TOOLTIP = de.evbenia.admin.ui.I18NKeys.removePrivilege;
	    this.facade = facade;
    }
	
	@Override
	public synchronized AccessRule[] getElements() {
		return getElementsWithoutNew();
	}
	
	@Override
	protected AccessRule createNewElement() {
		return null;
	}
	
	@Override
	protected void doUpdateCellContent(AccessRule element, TreeCell cell, TreeColumn column) {
		if(element != null && cell != null) {
			if(column == nameColumn) {
				// A rule without a unit is shown by its key behind an "(n/a) " prefix.
				cell.setText(element.unit != null ? element.unit.toString() : "(n/a) "+element.key);
			}else if(column == privColumn) {
				// The int privilege is boxed for indexOf: privilege 3 gives position 2, which is
				// ruleReadWrite. A value outside 1 to 4 gives -1 and leaves the cell as it was.
				int pos = values.indexOf(element.privilege);
				if(pos >= 0) {
				    synchronized (labels) {
				        cell.setMsg(labels.get(pos));
                    }
				}
			}else {
				cell.setText("");
			}
		}
	}
	
	/**
	 * Each entry in columns is a privilege value (1 to 4), not a column number; its label is the one
	 * at the value's position in values.
	 */
	public List<II18nMsg> getEditLabels(List<Integer> columns) {
		List<II18nMsg> editLabels = new ArrayList<II18nMsg>();
		synchronized (labels) {
			// A value not found in values gives index -1, so labels.get throws
			// IndexOutOfBoundsException.
			for(Integer i : columns) 
				editLabels.add(labels.get(values.indexOf(i)));
			return editLabels;
		}
	}
	
    protected void setColumns(List<TreeColumn> columns) {
		columns.add(nameColumn = new TreeColumn(de.evbenia.admin.ui.I18NKeys.protectedUnitHeading, -1));
		columns.add(privColumn = new TreeColumn(de.evbenia.admin.ui.I18NKeys.privilegeHeading, -1));
		privColumn.setLabels(labels);
		privColumn.optimalWidth = true;
	}

	@Override
    protected void doSetValue(AccessRule element, TreeColumn column, String value) {
		// The edit arrives as the displayed text, so it is matched against each label's localized
		// message. Text that matches no label leaves the rule unchanged.
		for(int i = 0; i < labels.size(); i++){
			if(I18NMessages.getMessage(labels.get(i)).equals(value)){
		        int old = element.privilege;
				element.privilege = values.get(i);
				// The previous privilege is passed along so the facade knows what the rule changed
				// from.
				facade.ruleChanged(element, old);				
				return;
			}
		}		
	}

	@Override
    protected void fillContextMenu(MenuElementContainer menu, ActivityContext context) {
		// Only cell contexts get the entries, because the action casts primaryElement to
		// AccessRule.
		if(context instanceof CellActivityContext) {
			super.fillContextMenu(menu, context);
			
			Activity a = new Activity(de.evbenia.admin.ui.I18NKeys.showRuleTree){
				
				public void run() {
					WindowsManager windowsMgr = WindowsManager.getDefault();
					Object element = ((AccessRule)context.primaryElement).unit;
			
					WindowKey key = RulesForElementDialog.getWindowKey(element);
					RulesForElementDialog window = 
								(RulesForElementDialog) getWindow(key, 
						                                                 RulesForElementDialog.class);
					
					// A new dialog is built only when no open RulesForElementDialog has the key
					// for this unit.
					if(window == null){
							window = new RulesForElementDialog(facade.controller, referenceTable);
					}
					
					try {
						window.setElement(element);
						windowsMgr.openDialog(window);
				    } catch (CompositeProblemException cpe) {
					    Logger.logError(cpe);
				    }
				}
				
				// Scans the windows in the manager's order and returns the first
				// RulesForElementDialog whose key equals the given one, or null.
				private WorkbenchWindow getWindow(WindowKey key, Class<?> clazz){
					WorkbenchWindow result = null;
					WindowsManager windowsMgr = WindowsManager.getDefault();
					for(WorkbenchWindow window : windowsMgr.getWindowsInSequence()){
						if(window instanceof RulesForElementDialog){
							if(key.equals(window.getKey())) {
								result = window;
								break;
							}
						}							
					}
					return result;
				}
				
			};
			a.image = "reverse_permissions";
		    a.context = context;
		    menu.addElement(a);
		}
	}
	
	@Override
	protected void hiddenStateChanged(AccessRule element){
		// Hiding a rule in the table is reported to the facade as removing it.
		facade.ruleRemoved(element);
	}

	public boolean isInsertEnabled(ActivityContext sourceCtx, ActivityContext targetCtx) {	
		// Insertion is allowed if at least one source element is a valid protected unit; an empty
		// source gives false.
		for(Object element : sourceCtx.getElements()){
			if(facade.isValidProtectedUnit(element)){
				return true;
			}
		}		
		return false;
	}

	protected Object copySourceElement(Object source, boolean link) {
        // An AccessRule already in this list is reused as it is. Anything else, including a rule
        // from another list, goes to facade.createRule.
        return source instanceof AccessRule ? (contains((AccessRule)source) ? source : facade
                .createRule(source)) : facade.createRule(source);
    }

	protected void dropOtherElements(ActivityContext sourceCtx, ActivityContext targetCtx, Point relPt, boolean copy, boolean link, int insert) {
		Object target = targetCtx.primaryElement;
        boolean first = true;

        // This is the live internal list, so indexOf after add finds the clone's new position.
        List<AccessRule> elements = getInternalList();

        for (Object source : sourceCtx.getElements())
            if (facade.isValidProtectedUnit(source)) {
                AccessRule clone = (AccessRule) copySourceElement(source, copy);
                if (clone == null)
                    continue;

                if (target instanceof AccessRule) {
                    add(clone, (AccessRule) target, insert != 2);
                } else if (target instanceof GroupFacade) {
                    add(clone);
                }
                // If the target is neither a rule nor a GroupFacade, the clone is never added, and
                // indexOf reports -1.
                int newIndex = elements.indexOf(clone);
                doReportMove(clone, -1, newIndex, first);

                first = false;
                target = clone;

                // following elements go after the one just added
                insert = 2;
            }
	}
	
    protected void doReportMove(Object child, int oldIndex, int newIndex, boolean first) {
        // The facade gets only the old index; for dropped rules that is -1.
        facade.ruleMoved((AccessRule) child, oldIndex);
    }
	
}
