/*
 * Parses navigation rules against the example policy's meta model and checks the operand tree they
 * build and the errors they report. The meta model is loaded once for all tests; each parse uses a
 * fresh NavRuleManager given its text and base type before the parsed rule is read.
 */
package de.evbenia.model.ruleparsing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evbenia.environment.Environment;
import de.evbenia.model.evaluation.entities.operands.AttributeOperand;
import de.evbenia.model.evaluation.entities.operands.MultiOperand;
import de.evbenia.model.metamodel.process.MetaModelManager;
import de.evbenia.model.ruleparsing.entities.parser.ParsedRule;
import de.evbenia.model.ruleparsing.process.NavRuleManager;
import de.evbenia.persistence.policies.Policy;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RuleParsingTest {

	private static MetaModelManager mmm;

	@BeforeAll
	static void loadMetaModel() {
		mmm = new MetaModelManager();
		// The policy path is relative, so tests must run from the project folder.
		mmm.initialize(new Environment(new Policy(new File("example/policy"))));
	}

	private static ParsedRule parse(String text, String baseType) {
		NavRuleManager mgr = new NavRuleManager(mmm);
		mgr.setText(text);
		mgr.setBaseType(baseType);
		return mgr.getParsedRule();
	}

	@Test
	void pathsFiltersAndOperands() {
		// Blanks around the dot are allowed; each segment links to the next, the last to none.
		AttributeOperand path = (AttributeOperand) parse("customer . name", "Order").getCorrectPath();
		assertEquals("customer", path.name);
		assertEquals("name", ((AttributeOperand) path.getNextSegment()).name);
		assertNull(path.getNextSegment().getNextSegment());
		assertFalse(path.hasFilter());

		AttributeOperand items = (AttributeOperand) parse("items[quantity >= 0].price", "Order").getCorrectPath();
		// A bracketed filter holds its condition as operands joined by operators; the literal 0 is
		// an AttributeOperand named 0.
		MultiOperand cond = (MultiOperand) items.getFilter().condition;
		assertEquals(List.of(">="), cond.operators);
		assertEquals("quantity", ((AttributeOperand) cond.operands.get(0)).name);
		assertEquals("0", ((AttributeOperand) cond.operands.get(1)).name);
		assertEquals("price", ((AttributeOperand) items.getNextSegment()).name);

		// Both + and , join operands, so three operands come with two operators; items.price is
		// one operand starting at items, and the line break does not matter.
		MultiOperand multi = (MultiOperand) parse("amount + items.price,\n  number", "Order").getCorrectPath();
		assertEquals(List.of("+", ","), multi.operators);
		assertEquals("number", ((AttributeOperand) multi.operands.get(2)).name);
		assertEquals("items", ((AttributeOperand) multi.operands.get(1)).name);

		NavRuleManager mgr = new NavRuleManager(mmm);
		mgr.setText("amount +\n\t items.price");
		// Line break and tab collapse into one blank.
		assertEquals("amount + items.price", mgr.getOneLineText());
	}

	@Test
	void errors() {
		// unbalanced brackets
		assertTrue(parse("items[quantity", null).hasErrors());
		assertTrue(parse("items]", null).hasErrors());
		assertTrue(parse("items[a[b]", null).hasErrors());
		// empty names
		assertTrue(parse("customer..name", null).hasErrors());
		assertTrue(parse("amount + ", null).hasErrors());
		assertTrue(parse("items[]", null).hasErrors());
		// first name not a property of the base type; only top-level paths are checked
		ParsedRule wrong = parse("name", "Order");
		// Order has no property name, so the rule fails and has no correct path.
		assertTrue(wrong.hasErrors());
		assertNull(wrong.getCorrectPath());
		assertTrue(parse("amount + city", "Order").hasErrors());
		assertFalse(parse("items[city].name", "Order").hasErrors());
		// With an empty or null base type no name is checked.
		assertFalse(parse("name", "").hasErrors());
		assertFalse(parse("name", null).hasErrors());
	}
}
