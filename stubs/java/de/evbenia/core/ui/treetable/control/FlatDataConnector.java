// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.util.List;

public class FlatDataConnector<T> implements IDataConnector {

	public String field;

	public FlatDataConnector() {
	}

	public FlatDataConnector(List<T> elements, II18nMsg title, String field) {
	}

	public TreeColumn getColumn() {
		return null;
	}

	protected void setColumns(List<TreeColumn> columns) {
	}

	public List<ITreeTableElement> getRootElements() {
		return null;
	}

	public List<ITreeTableElement> getChildren(ITreeTableElement element) {
		return null;
	}

	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
	}

	protected void doUpdateCellContent(T element, TreeCell cell, TreeColumn column) {
	}

	public T[] getElements() {
		return null;
	}

	public T[] getAllElements() {
		return null;
	}

	public void setElements(List<T> elements) {
	}

	public List<T> getInternalList() {
		return null;
	}

	public void add(T element) {
	}

	public void add(int index, T element) {
	}

	public void add(T element, T ref, boolean before) {
	}

	public void remove(T element) {
	}

	public boolean addIfNew(T element) {
		return false;
	}

	public int indexOf(T element) {
		return 0;
	}

	public boolean contains(T element) {
		return false;
	}

	public int visibleSize() {
		return 0;
	}

	public void clear() {
	}
}
