/*
 * Checks that ListRefreshHelper turns a list of models into facades, creating facades for new
 * models, keeping and refreshing those whose model stays, and reporting dropped ones through
 * notifyRemoved.
 */
package de.evbenia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.evbenia.core.facades.IFacade;
import de.evbenia.core.facades.ListRefreshHelper;

/**
 * Refreshing a facade list from its models.
 */
class ListRefreshHelperTest {

	/** A facade that copies its model's text on refresh. */
	static class Facade implements IFacade<StringBuilder> {
		final StringBuilder model;
		String text;

		Facade(StringBuilder model) {
			this.model = model;
		}

		@Override
		public StringBuilder getElement() {
			return model;
		}

		@Override
		public void refresh() {
			text = model.toString();
		}
	}

	@Test
	void facadesFollowTheModelsAndAreKept() {
		List<Facade> removed = new ArrayList<>();
		ListRefreshHelper<StringBuilder, Facade> helper = new ListRefreshHelper<StringBuilder, Facade>() {
			@Override
			protected Facade createNewFacade(StringBuilder model) {
				return new Facade(model);
			}

			@Override
			protected void notifyRemoved(Facade facade) {
				removed.add(facade);
			}
		};
		StringBuilder a = new StringBuilder("a"), b = new StringBuilder("b"), c = new StringBuilder("c");
		List<Facade> facades = new ArrayList<>();
		// The facade list starts empty, so both facades come from createNewFacade and are
		// refreshed.
		helper.refreshWithSequence(List.of(a, b), facades);
		Facade fa = facades.get(0), fb = facades.get(1);
		assertEquals("a", fa.text);

		a.append("2");
		// StringBuilder keeps Object's equals, so models match by identity: fa stays with a, now
		// at index 1, and fb of the dropped b is removed.
		helper.refreshWithSequence(List.of(c, a), facades);
		assertEquals(2, facades.size());
		assertSame(c, facades.get(0).model);
		assertEquals("c", facades.get(0).text);
		assertSame(fa, facades.get(1));
		assertEquals("a2", fa.text);
		assertEquals(List.of(fb), removed);
	}
}
