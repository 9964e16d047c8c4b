/*
 * Loads the example policy with meta model, table descriptions and variables managers, then checks
 * types, properties, sections, views and the controllers TableDescriptionUpdater builds for one
 * table. Then assertNoErrors walks every table description, gathering the rule of each line, of
 * each column per container and headline, and of each visible variable, recursing into sub-tables
 * and failing on the first rule that does not parse cleanly.
 */
package de.evbenia.tableview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ruleparsing.process.NavRuleManager;
import de.evbenia.model.ui.variables.controller.VariableFacade;
import de.evbenia.model.variables.process.VariablesManager;
import de.evbenia.persistence.policies.Policy;
import de.evbenia.tableview.entities.IViewDescription;
import de.evbenia.tableview.entities.TableDescription;
import de.evbenia.tableview.process.TableDescriptionsManager;
import de.evbenia.tableview.ui.config.control.SubTableDescriptionController;
import de.evbenia.tableview.ui.config.control.TableDescriptionController;
import de.evbenia.tableview.ui.config.control.TableDescriptionUpdater;
import de.evbenia.tableview.ui.config.facades.ColumnsContainerFacade;
import de.evbenia.tableview.ui.config.facades.HeadlineFacade;
import de.evbenia.tableview.ui.config.facades.LineFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ViewsLoadingTest {

	@Test
	void loadsMetaModelAndViewsOfThePolicy() {
		Environment env = new Environment(new Policy(new File("example/policy")));
		MetaModelManager mmm = new MetaModelManager();
		TableDescriptionsManager tdm = new TableDescriptionsManager();
		VariablesManager vm = new VariablesManager();
		env.addComponent(mmm);
		env.addComponent(tdm);
		env.addComponent(vm);
		for (IApplicationComponent c : env.getComponents())
			c.initialize(env);

		// The example defines three user types; the ids and names below are those of its files.
		assertEquals("[Customer, Order, OrderItem]", mmm.getUserTypes().toString());
		TypeDefinition order = mmm.getUserType("Order");
		assertEquals(2, order.id);
		PropertyDefinition customer = order.getPropDef("customer");
		assertEquals(23, customer.id);
		assertSame(order, customer.getOwner());
		assertEquals("Order.customer", customer.toString());
		// customer points to an independent type, items to a dependent one.
		assertFalse(customer.isPointingToADependentType());
		assertTrue(order.getPropDef("items").isPointingToADependentType());

		assertEquals(List.of("Sales", "Reports"), tdm.getSections());
		List<String> names = new ArrayList<>();
		for (IViewDescription view : tdm.getAllViews("Reports"))
			names.add(view.getID() + " " + view);
		// Only the Reports section's views are listed, by id and display text.
		assertEquals(List.of("103 Large orders", "104 Customers by city"), names);
		// The keys come back in ascending id order.
		assertEquals(List.of(101, 102, 103, 104), new ArrayList<>(tdm.getAllTableDescriptions().keySet()));

		TableDescriptionUpdater updater = new TableDescriptionUpdater(env);
		updater.initializeAllTableDescriptions();
		TableDescription orders = tdm.getAllTableDescriptions().get(101);
		TableDescriptionController ctl = updater.getController(orders);
		// Headline 1 is the second column, named Customer; its column for Order holds the rule
		// customer.name.
		HeadlineFacade customerHeadline = ctl.headlines.get(1);
		assertEquals("Customer", customerHeadline.getName());
		ColumnsContainerFacade container = ctl.containers.get(0);
		assertSame(order, container.td);
		assertEquals("customer.name", ctl.getColumn(order, customerHeadline).getRuleManager().getOneLineText());
		// The first sub-table of the Order container is Items, whose rows are OrderItem.
		SubTableDescriptionController items = container.getAllSubViews().get(0);
		assertEquals("Items", items.getName());
		assertEquals("product", items.getColumn(mmm.getUserType("OrderItem"), items.headlines.get(0)).getRuleManager().getText());
		VariableFacade total = ctl.varController.getVisibleVariables().get(0);
		assertEquals("total", total.name);

		// every rule of the example is valid against its base type
		for (TableDescription td : tdm.getAllTableDescriptions().values())
			assertNoErrors(updater.getController(td));
	}

	private void assertNoErrors(TableDescriptionController ctl) {
		List<NavRuleManager> rules = new ArrayList<>();
		for (LineFacade line : ctl.lineConnector.getElementsWithoutNew())
			rules.add(line.getRuleManager());
		for (ColumnsContainerFacade container : ctl.containers) {
			for (HeadlineFacade headline : ctl.headlines)
				rules.add(ctl.getColumn(container.td, headline).getRuleManager());
			// Sub-table controllers are TableDescriptionControllers too, so the check recurses
			// into them, each needing rules of its own.
			for (SubTableDescriptionController sub : container.getAllSubViews())
				assertNoErrors(sub);
		}
		for (VariableFacade variable : ctl.varController.getVisibleVariables())
			rules.add(variable.getRuleManager());
		// A controller with no rules at all fails here, so the walk cannot pass by finding
		// nothing.
		assertFalse(rules.isEmpty());
		for (NavRuleManager rule : rules)
			assertFalse(rule.getParsedRule().hasErrors(), rule.getText());
	}
}
