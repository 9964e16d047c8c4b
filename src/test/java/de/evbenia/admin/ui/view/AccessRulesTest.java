/*
 * Exercises the privileges table of an access group's editor on the example policy: units are
 * dropped onto it, their privileges chosen from a list, lines deleted, and the same done on the
 * built-in PROTECTED group, whose drop also changes Sales and can be undone and redone. Tables are
 * read back as unit=privilege strings through the static helpers, which reach views through
 * StartTest's explorer and the ViewWindowsManager. start must run first since it sets env and the
 * two types the tests drop.
 */
package de.evbenia.admin.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import de.evbenia.admin.access.process.AccessControlManager;
import de.evbenia.admin.ui.control.GroupFacade;
import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.tabbedviews.process.ViewWindowsManager;
import de.evbenia.core.ui.treetable.view.TreeTable;
import de.evbenia.core.undo.UndoService;
import de.evbenia.environment.Environment;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ui.metamodel.control.PropertyFacade;
import de.evbenia.model.ui.metamodel.control.RelationElement;
import de.evbenia.model.ui.metamodel.control.TypeFacade;
import de.evbenia.tableview.process.TableDescriptionsManager;
import de.evbenia.workbench.JobTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A group's access rules in its GroupEditor. */
class AccessRulesTest {

	/** Opens the editor of the group by a double-click and returns its privileges table. */
	static TreeTable rules(String group) {
		// Double-clicks each root line whose first cell is the group name; the editor is then
		// found among all open views by its GroupFacade name.
		TreeTable t = StartTest.explorer(GroupExplorerView.class).table;
		for (int i = 0; i < t.mgr.getLinesCount(); i++)
			if (t.mgr.getRootLine(i).cells.get(0).getText().equals(group))
				t.doubleClick(t.mgr.getRootLine(i).data.getData());
		for (Object v : ViewWindowsManager.getDefault().getAllViews())
			if (v instanceof GroupEditor && ((GroupFacade) ((GroupEditor) v).getViewKey()).name.equals(group))
				return (TreeTable) ((Figure) v).getChildren().stream().filter(f -> f instanceof TreeTable).findFirst().get();
		// Null when no editor for that group is open.
		return null;
	}

	/**
	 * One string per root line only, first cell, "=", second cell, for example "Customer=read
	 * only".
	 */
	static List<String> lines(TreeTable t) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < t.mgr.getLinesCount(); i++)
			l.add(t.mgr.getRootLine(i).cells.get(0).getText() + "=" + t.mgr.getRootLine(i).cells.get(1).getText());
		return l;
	}

	static Object rule(TreeTable t, int i) {
		return t.mgr.getRootLine(i).data.getData();
	}

	Environment env;
	TypeDefinition customer, order;

	TreeTable start(Path dir) throws Exception {
		env = JobTestSupport.start(JobTestSupport.copyExample(dir));
		MetaModelManager mmm = (MetaModelManager) env.getComponent("MetaModelManager");
		customer = mmm.getUserType("Customer");
		order = mmm.getUserType("Order");
		return rules("Sales group");
	}

	@Test
	void dropEditDeleteAndProtect(@TempDir Path dir) throws Exception {
		TreeTable sales = start(dir);
		Object view = ((TableDescriptionsManager) env.getComponent("ViewsManager")).getAllViews("Reports").get(0);
		// The relation from Order.customer to Customer.orders; it shows as the Order.customer
		// line.
		RelationElement rel = new RelationElement(new RelationElement.Relation(order.getPropDef("customer"), customer.getPropDef("orders")), true);
		// The four units appear after the existing three lines in the order given; type, property
		// and relation get read/write, the view read only.
		assertTrue(sales.drop(List.of(new TypeFacade(customer), new PropertyFacade(customer.getPropDef("name")), rel, view), null, 2));
		assertEquals(List.of("Order=read/write", "Customer.city=read only", "Orders=read only", "Customer=read/write",
				"Customer.name=read/write", "Order.customer=read/write", "Large orders=read only"), lines(sales));

		// False means the choice was refused and the line kept its privilege, as the list after
		// deletion shows for Customer and Customer.name.
		assertFalse(sales.chooseListEntry(rule(sales, 3), 1, "delete"));
		assertTrue(sales.chooseListEntry(rule(sales, 3), 1, "read only"));
		assertTrue(sales.chooseListEntry(rule(sales, 1), 1, "no read"));
		assertFalse(sales.chooseListEntry(rule(sales, 4), 1, "read only"));
		sales.selectElement(rule(sales, 0), true);
		sales.deleteSelectedLines();
		assertEquals(List.of("Customer.city=no read", "Orders=read only", "Customer=read only",
				"Customer.name=read/write", "Order.customer=read/write", "Large orders=read only"), lines(sales));

		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// Captured to check the message refusing view rules on PROTECTED.
		System.setErr(new PrintStream(err, true));
		TreeTable prot = rules("PROTECTED");
		// Customer enters PROTECTED as no read, its default level becomes 1 and Sales no longer
		// shows Customer=read only; the view drop is refused.
		prot.drop(List.of(new TypeFacade(customer)), null, 2);
		prot.drop(List.of(view), null, 2);
		System.setErr(old);
		assertEquals(List.of("Customer.city=no read", "Customer=no read"), lines(prot));
		assertEquals(1, ((AccessControlManager) env.getComponent("AccessControlManager")).getDefaultLevel(customer));
		assertFalse(lines(sales).contains("Customer=read only"));
		assertTrue(err.toString().contains("Built-in access groups do not take rules for views"), err.toString());

		// One undo reverts the whole PROTECTED drop, the Sales line included; redo applies it
		// again.
		UndoService.getDefault().undo();
		assertEquals(List.of("Customer.city=no read"), lines(prot));
		assertTrue(lines(sales).contains("Customer=read only"));
		UndoService.getDefault().redo();
		assertEquals(List.of("Customer.city=no read", "Customer=no read"), lines(prot));
		assertFalse(lines(sales).contains("Customer=read only"));
	}

	@Test
	void severalUnitsDroppedAfterARuleKeepTheirOrder(@TempDir Path dir) throws Exception {
		TreeTable sales = start(dir);
		sales.drop(List.of(new TypeFacade(customer), new PropertyFacade(order.getPropDef("number"))), rule(sales, 0), 2);
		assertEquals(List.of("Order", "Customer", "Order.number", "Customer.city", "Orders"),
				lines(sales).stream().map(s -> s.split("=")[0]).toList());
	}
}
