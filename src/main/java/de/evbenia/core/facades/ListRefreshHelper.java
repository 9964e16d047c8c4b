package de.evbenia.core.facades;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a list of facades in line with a list of models while keeping the
 * facade objects of models already shown.
 */
public abstract class ListRefreshHelper<M, F> {

	/**
	 * Make the facades follow the models' order: the facade of a model already
	 * shown is kept, a new model gets a facade from {@link #createNewFacade},
	 * and dropped facades are passed to {@link #notifyRemoved}. Each facade of
	 * the result is refreshed from its model.
	 */
	public void refreshWithSequence(List<M> models, List<F> facades) {
		// A working copy; matched facades are taken out, and what is left is dropped.
		List<F> old = new ArrayList<>(facades);
		List<F> result = new ArrayList<>();
		for (M model : models) {
			F facade = null;
			for (F candidate : old) {
				// Matched by model identity. F must implement IFacade or this cast fails.
				if (((IFacade<?>) candidate).getElement() == model) {
					facade = candidate;
					break;
				}
			}
			if (facade != null) {
				// Taken out so that a model listed twice gets a second facade.
				old.remove(facade);
			} else {
				facade = createNewFacade(model);
			}
			result.add(facade);
		}
		// Updated in place before notifyRemoved, so callers already see the new list.
		facades.clear();
		facades.addAll(result);
		for (F facade : old) {
			notifyRemoved(facade);
		}
		// Kept and new facades alike are refreshed.
		for (F facade : result) {
			((IFacade<?>) facade).refresh();
		}
	}

	/**
	 * Make the facade of a model that has none yet.
	 */
	protected abstract F createNewFacade(M model);

	/**
	 * Called for a facade whose model is gone.
	 */
	protected abstract void notifyRemoved(F facade);
}
