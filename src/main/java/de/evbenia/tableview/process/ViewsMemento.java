package de.evbenia.tableview.process;

import de.evbenia.core.xml.NodeDefinition;
import de.evbenia.core.xml.Tag;
import de.evbenia.core.xml.XMLMemento;
import de.evbenia.tableview.entities.ColumnsContainerDescription;
import de.evbenia.tableview.entities.RuleDescription;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.entities.ViewSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads <code>views.xml</code>: <code>views</code> holds <code>section</code>s (name) holding
 * <code>view</code>s (id, name, type); a view holds <code>line</code> (rule), <code>headline</code>
 * (name), <code>container</code> (type) with <code>column</code>s (name of the headline, rule) and
 * <code>subview</code>s (name, type, same content, sub views at any depth), and <code>variable</code>
 * (name, rule).
 */
public class ViewsMemento extends XMLMemento {

	/**
	 * The root of the file: the sections.
	 */
	public static class Views {
		public List<ViewSection> sections = new ArrayList<>();
	}

	@Override
	protected NodeDefinition init() {
		NodeDefinition section = new NodeDefinition("section", ViewSection.class);
		section.addAttribute("name");
		// Views get their definition with an id attribute; their sub views get a definition
		// without one.
		section.addChild("views", table("view", true));

		NodeDefinition root = new NodeDefinition("views", Views.class);
		root.addChild("sections", section);
		return root;
	}

	private NodeDefinition table(String tag, boolean isView) {
		NodeDefinition container = new NodeDefinition("container", ColumnsContainerDescription.class);
		container.addAttribute("type");
		container.addChild("columns", rule("column"));

		// Made before the container's subViews child is added, because a sub view's container
		// points back at this very definition. That cycle stops the recursion after one level.
		NodeDefinition table = new NodeDefinition(tag, TableDescription.class);
		// a sub view's container holds sub views again, to any depth
		container.addChild("subViews", isView ? table("subview", false) : table);
		// Sub views get no id attribute, so their id field keeps its default.
		if (isView)
			table.addAttribute("id");
		table.addAttribute("name");
		table.addAttribute("type");
		table.addChild("lines", rule("line"));
		table.addChild("headlines", rule("headline"));
		table.addChild("containers", container);
		table.addChild("variables", rule("variable"));
		return table;
	}

	/**
	 * Every rule element reads both name and rule, though a line uses only the rule and a headline
	 * only the name.
	 */
	private NodeDefinition rule(String tag) {
		NodeDefinition rule = new NodeDefinition(tag, RuleDescription.class);
		rule.addAttribute("name");
		rule.addAttribute("rule");
		return rule;
	}

	@Override
	protected void afterLoad(Tag rootTag, Object root) {
	}
}
