package de.evbenia.core.facades;

import java.util.List;

public abstract class ListRefreshHelper<M, F> {

	public void refreshWithSequence(List<M> models, List<F> facades) {
	}

	protected abstract F createNewFacade(M model);

	protected abstract void notifyRemoved(F facade);
}
