// Headless stand-in of the platform's UI toolkit: the connector that shows a flat list of elements in a tree table.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.logging.II18nMsg;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connector of a flat list: keeps its own copy of the elements, hides hidden
 * {@link IDataElement}s and shows each element in one line. The text of the single default
 * column is the public field named by {@link #field}, or the element's string.
 */
public class FlatDataConnector<T> implements IDataConnector {

	public String field;

	/** The backing list, hidden elements included. */
	protected final List<T> elements = new ArrayList<T>();

	private final TreeColumn column;

	private List<TreeColumn> columns;

	private Class<?> elementClass;

	public FlatDataConnector() {
		this(null, null, null);
	}

	public FlatDataConnector(List<T> elements, II18nMsg title, String field) {
		if (elements != null)
			this.elements.addAll(elements);
		this.field = field;
		column = new TreeColumn(title, -1);
	}

	/**
	 * @return the default column
	 */
	public TreeColumn getColumn() {
		return column;
	}

	/**
	 * Hook: fills the columns once; the default adds the default column.
	 */
	protected void setColumns(List<TreeColumn> columns) {
		columns.add(column);
	}

	@Override
	public List<TreeColumn> getColumns() {
		if (columns == null) {
			columns = new ArrayList<TreeColumn>();
			setColumns(columns);
		}
		return columns;
	}

	/**
	 * @return one line element per element of {@link #getElements()}
	 */
	@Override
	public List<ITreeTableElement> getRootElements() {
		List<ITreeTableElement> lines = new ArrayList<ITreeTableElement>();
		for (T element : getElements())
			lines.add(new LineElement(element));
		return lines;
	}

	@Override
	public List<ITreeTableElement> getChildren(ITreeTableElement element) {
		return new ArrayList<ITreeTableElement>();
	}

	@Override
	public boolean isLineElement(ITreeTableElement line, Object element) {
		return line.getData() == element;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateCellContent(ITreeTableElement element, TreeCell cell, TreeColumn column) {
		doUpdateCellContent((T) element.getData(), cell, column);
	}

	/**
	 * Hook: fills the cell of an element; the default shows the field or the string.
	 */
	protected void doUpdateCellContent(T element, TreeCell cell, TreeColumn column) {
		if (field == null || field.isEmpty()) {
			cell.setText(String.valueOf(element));
			return;
		}
		try {
			cell.setText(String.valueOf(element.getClass().getField(field).get(element)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the visible elements
	 */
	public T[] getElements() {
		List<T> list = new ArrayList<T>();
		for (T element : elements)
			if (!isHidden(element))
				list.add(element);
		return toArray(list);
	}

	/**
	 * @return all elements, hidden ones too
	 */
	public T[] getAllElements() {
		return toArray(elements);
	}

	/**
	 * Replaces the elements by a copy of the given ones.
	 */
	public void setElements(List<T> elements) {
		List<T> copy = new ArrayList<T>(elements);
		this.elements.clear();
		this.elements.addAll(copy);
	}

	/**
	 * @return the backing list
	 */
	public List<T> getInternalList() {
		return elements;
	}

	/**
	 * Appends the element; one already in the list is moved to the end.
	 */
	public void add(T element) {
		elements.remove(element);
		elements.add(element);
	}

	/**
	 * Inserts the element at the index of the backing list; one already in the list is moved.
	 */
	public void add(int index, T element) {
		elements.remove(element);
		elements.add(index, element);
	}

	/**
	 * Inserts the element before or after the reference element, at the end when the reference
	 * is not in the list; one already in the list is moved.
	 */
	public void add(T element, T ref, boolean before) {
		// Placed next to itself, an element stays where it is.
		if (element == ref)
			return;
		elements.remove(element);
		int index = elements.indexOf(ref);
		elements.add(index < 0 ? elements.size() : before ? index : index + 1, element);
	}

	public void remove(T element) {
		elements.remove(element);
	}

	/**
	 * Appends the element unless it is in the list already.
	 *
	 * @return true when it was added
	 */
	public boolean addIfNew(T element) {
		if (elements.contains(element))
			return false;
		elements.add(element);
		return true;
	}

	/**
	 * @return the index in the backing list, -1 when absent
	 */
	public int indexOf(T element) {
		return elements.indexOf(element);
	}

	public boolean contains(T element) {
		return elements.contains(element);
	}

	/**
	 * @return the number of elements that are not hidden
	 */
	public int visibleSize() {
		int size = 0;
		for (T element : elements)
			if (!isHidden(element))
				size++;
		return size;
	}

	public void clear() {
		elements.clear();
	}

	protected boolean isHidden(T element) {
		return element instanceof IDataElement && ((IDataElement) element).isHidden();
	}

	/**
	 * Makes an array of the element type the subclass gives for T.
	 */
	@SuppressWarnings("unchecked")
	protected T[] toArray(List<T> list) {
		return list.toArray((T[]) Array.newInstance(getElementClass(), list.size()));
	}

	/**
	 * @return the class the subclass gives for T, found from its generic superclass
	 */
	protected Class<?> getElementClass() {
		if (elementClass != null)
			return elementClass;
		Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
		for (Class<?> c = getClass(); c != FlatDataConnector.class; c = c.getSuperclass()) {
			if (c.getGenericSuperclass() instanceof ParameterizedType) {
				ParameterizedType sup = (ParameterizedType) c.getGenericSuperclass();
				TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
				for (int i = 0; i < vars.length; i++)
					bound.put(vars[i], sup.getActualTypeArguments()[i]);
			}
		}
		Type type = FlatDataConnector.class.getTypeParameters()[0];
		while (bound.containsKey(type))
			type = bound.get(type);
		if (type instanceof ParameterizedType)
			type = ((ParameterizedType) type).getRawType();
		elementClass = type instanceof Class ? (Class<?>) type : Object.class;
		return elementClass;
	}

	/**
	 * Line element of one element of the list.
	 */
	public static class LineElement implements ITreeTableElement {
		protected final Object data;

		public LineElement(Object data) {
			this.data = data;
		}

		@Override
		public Object getData() {
			return data;
		}

		@Override
		public boolean takeoverContent(ITreeTableElement element) {
			return false;
		}

		@Override
		public boolean isOfType(Object type) {
			return type instanceof Class && ((Class<?>) type).isInstance(data);
		}
	}
}
