/*
 * Finds the rules whose text contains a search string and shows them in a tree table with a name
 * column and a rule column, grouped by the view they belong to. setElement has to run before the
 * table reads its roots. It walks every section and view of the ViewsManager component and keeps
 * only table descriptions. For each one, collectContainingRules attaches a RuleElement for every
 * line rule, column rule and visible variable rule that passes checkContainingRule. That check
 * first requires the rule text to contain the search string, then compares the parsed path segment
 * by segment in checkSegment.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.admin.ui.I18NKeys;
import de.evbenia.core.logging.I18NMessage;
import de.evbenia.core.logging.I18NMessages;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.core.ui.treetable.control.FlatDataConnector;
import de.evbenia.core.ui.treetable.control.ITreeTableElement;
import de.evbenia.core.ui.treetable.control.TreeCell;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.environment.Environment;
import de.evbenia.model.evaluation.entities.operands.IOperand;
import de.evbenia.model.evaluation.entities.operands.MultiOperand;
import de.evbenia.model.ruleparsing.entities.parser.ParsedRule;
import de.evbenia.model.ruleparsing.process.NavRuleManager;
import de.evbenia.model.ui.IImageNames;
import de.evbenia.model.ui.variables.controller.VariableFacade;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;
import de.evbenia.tableview.ui.config.control.SubTableDescriptionController;
import de.evbenia.tableview.ui.config.control.TableDescriptionController;
import de.evbenia.tableview.ui.config.control.TableDescriptionUpdater;
import de.evbenia.tableview.ui.config.facades.ColumnFacade;
import de.evbenia.tableview.ui.config.facades.ColumnsContainerFacade;
import de.evbenia.tableview.ui.config.facades.HeadlineFacade;
import de.evbenia.tableview.ui.config.facades.LineFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides data sources for the table which displays elements running by a given
 * rule.
 */
public class RuleOccurrenceConnector extends FlatDataConnector<Object> implements IImageNames{
	
	private Environment env;
	
	private TreeColumn nameColumn;
	
	private TreeColumn ruleColumn;
	
	private TableDescriptionUpdater tUpdater;
	
	/**
	 * Root list rebuilt by setElement. It holds the ViewElements and also every SubViewElement,
	 * because sub views are added here rather than to their parent's children.
	 */
	private List<ITreeTableElement> tree;
	
	/**
	 * Default constructor.
	 * @param env	System environment
	 */
	public RuleOccurrenceConnector(Environment env){
		this.env = env;
		tUpdater = new TableDescriptionUpdater(env);
	}
	
	/**
	 * Searches the rules containing the included rule (IOperand).
	 * @param path	Parsed rule, only views with the same path are returned
	 * @param rule	Rule search term
	 */
	public void setElement(IOperand path, String rule){
		// A fresh list on each call, so results of an earlier search do not stay in the table.
		tree = new ArrayList<ITreeTableElement>();
		// Table descriptions are reinitialised before controllers are fetched from the updater in
		// the loop below.
		tUpdater.initializeAllTableDescriptions();
		
		TableDescriptionsManager tdm = (TableDescriptionsManager)env.getComponent("ViewsManager");

		for(Object section: tdm.getSections()){
			for(IViewDescription view: tdm.getAllViews((String)section)){
				ViewElement viewElement = new ViewElement(view);
				if(view instanceof TableDescription){
					// The view is added before collecting, so its sub views, which are appended to
					// the same root list, follow it. It is removed again if no rule was attached
					// directly to it, even when some of its sub views stay.
					tree.add(viewElement);
					TableDescriptionController controller = tUpdater.getController((TableDescription)view);
					collectContainingRules(viewElement, controller, rule, path);
					
					if(viewElement.children.isEmpty()){
						tree.remove(viewElement);
					}
				}
			}
		}
	}
	
	/**
	 * Attaches the matching rules of one table controller to container and recurses into sub
	 * tables. For a sub table, a new SubViewElement is the container, so its label chains through
	 * its parents, for example "V ---> A ---> B".
	 */
	private void collectContainingRules(AbstractElement container, 
			TableDescriptionController controller, String rule, IOperand path){
		for(LineFacade line: controller.lineConnector.getElementsWithoutNew()){
			if(checkContainingRule(line.getRuleManager(), rule, path))
				container.add(new RuleElement(I18NKeys.lineRule, line.getText()));
		}
		for(ColumnsContainerFacade colContainer: controller.containers){
			if(colContainer == null) continue;
			for(HeadlineFacade headline: controller.headlines){
				if(headline == null) continue;
				// Each non-null container and headline pair names one column, whose label message
				// takes the headline name and the container's td.
				ColumnFacade column = controller.getColumn(colContainer.td, headline);
				I18NMessage colName = new I18NMessage(I18NKeys.columnRule, new Object[]{headline.getName(), colContainer.td});
				NavRuleManager mgr = column.getRuleManager();
				if(checkContainingRule(mgr, rule, path))
					container.add(new RuleElement(colName, mgr.getOneLineText()));
			}
			// Sub tables are visited per column container; an empty sub view node is removed from
			// the roots just like an empty view.
			for(SubTableDescriptionController sub: colContainer.getAllSubViews()){
				SubViewElement subView = new SubViewElement(container, sub.getName());
				tree.add(subView);
				collectContainingRules(subView, sub, rule, path);

				if(subView.children.isEmpty()){
					tree.remove(subView);
				}
			}
		}
		for(VariableFacade variable: controller.varController.getVisibleVariables()){
			if(checkContainingRule(variable.getRuleManager(), rule, path))
				container.add(new RuleElement(new I18NMessage(I18NKeys.varRule, new Object[]{variable.name}), variable.getText()));
		}
	}
	
	
	/**
	 * Returns true when the one-line rule text contains rule and one of three holds: the parsed
	 * rule has errors, no path was given, or its corrected path matches path. A text without the
	 * search string fails before the rule is parsed.
	 */
	private boolean checkContainingRule(NavRuleManager ruleMgr, String rule, IOperand path){
		String candidateRule = ruleMgr.getOneLineText();
		if(candidateRule.contains(rule)) {
			ParsedRule candidatePath = ruleMgr.getParsedRule();
			// rules with parse errors are matched by text only
			if(candidatePath.hasErrors() || (path == null) || checkSegment(candidatePath.getCorrectPath(), path)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Tests whether path occurs inside segment. When segment matches the head of path, each filter
	 * condition, following segment and MultiOperand member of path must match as well. Otherwise
	 * the search moves on to segment's next segment, or into any member of a MultiOperand. For
	 * candidate a.b.c and path b.c, a fails, the search moves to b, which matches, and then c is
	 * compared with c.
	 */
	private boolean checkSegment(IOperand segment, IOperand path){
		if(segment != null && segment.equalsSegment(path)){
			if(path.hasFilter()){
				if(!checkSegment(segment.getFilter().condition, path.getFilter().condition))
					return false;
			}
			// Only the rest of path has to match, so extra trailing segments in the candidate are
			// allowed: path a.b matches candidate a.b.c.
			if(path.getNextSegment() != null){
				if(!checkSegment(segment.getNextSegment(), path.getNextSegment()))
					return false;
			}
			
			if(segment instanceof MultiOperand){
				// Members are paired by index, counting over the candidate's operands.
				for(int i = 0; i < ((MultiOperand)segment).operands.size(); i++){
					IOperand member = (IOperand)((MultiOperand)segment).operands.get(i);
					IOperand pathMember = (IOperand)((MultiOperand)path).operands.get(i);
					if(!checkSegment(member, pathMember))
						return false;
				}
			}
			
			return true;
		}
		
		// No match at this head, so look for path further along the candidate.
		if(segment != null && segment.getNextSegment() != null){
			return checkSegment(segment.getNextSegment(), path);
		}
		
		// A candidate without a next segment that is a MultiOperand matches if any one of its
		// members contains path.
		if(segment instanceof MultiOperand){
			for(Object member: ((MultiOperand)segment).operands){
				if(checkSegment((IOperand)member, path))
					return true;
			}
			return false;
		}
		
		//Attribute - Filter || Attribute - Next || Value || Parent - Attribute  ---> Not merged, return false
		return false;
	}
	

	@Override
	protected void setColumns(List<TreeColumn> columns) {
		// Both columns are kept in fields because updateCellContent tells them apart by identity.
		columns.add(nameColumn = new TreeColumn(I18NKeys.viewNameHeading, -1));
		nameColumn.showExpandState = true;
		columns.add(ruleColumn = new TreeColumn(I18NKeys.ruleHeading, -1));
	}

	@Override
	public List<ITreeTableElement> getRootElements() {
		return tree;
	}
	
	@Override
	public List<ITreeTableElement> getChildren(ITreeTableElement element){
		// Only view and sub view nodes have children; RuleElements are leaves and yield null.
		if(!(element instanceof ViewElement) && !(element instanceof SubViewElement))
			return null;
		
		return ((AbstractElement)element).children;
	}
	
	
	/**
	 * Base of the tree nodes. children is filled only for view and sub view nodes, and no node
	 * carries a data object.
	 */
	abstract class AbstractElement implements ITreeTableElement{
		List<ITreeTableElement> children = new ArrayList<>();
		
		public void add(AbstractElement element){
			children.add(element);
		}

		@Override
		public Object getData() {
			return null;
		}

		@Override
		public boolean isOfType(Object type) {
			return false;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}
	}
	
	
	class ViewElement extends AbstractElement{
		
		IViewDescription view;
		
		public ViewElement(IViewDescription view) {
			this.view = view;
		}
		
		@Override
		public String toString(){
			return view.toString();
		}
	}
	
	class SubViewElement extends AbstractElement{
		
		AbstractElement parent;
		
		private String name;
		
		public SubViewElement(AbstractElement parent, String name) {
			this.parent = parent;
			this.name = name;
		}
		
		@Override
		public String toString(){
			// The label shows the chain of parent labels down to this sub table's name.
			return parent.toString()+" ---> "+name;
		}
	}

	
	/**
	 * Leaf holding the one-line rule text. Its label is the localised kind of place the rule came
	 * from: line, column or variable.
	 */
	class RuleElement extends AbstractElement{
		
		II18nMsg ruleType;
		
		String rule;
		
		public RuleElement(II18nMsg ruleType, String rule) {
			this.ruleType = ruleType;
			this.rule = rule;
		}
		
		@Override
		public String toString(){
			return I18NMessages.getMessage(ruleType);
		}
	}

	@Override
	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
		if(cell == null)
			return;
		
		// The name column shows each node's toString label. The rule column holds text only for
		// rule leaves, and any other column is blanked.
		if(column == nameColumn){
			cell.setText(element.toString());
		} else if(column == ruleColumn){
			if(element instanceof RuleElement)
				cell.setText(((RuleElement)element).rule);
			else cell.setText("");
		} else cell.setText("");
	}
}
