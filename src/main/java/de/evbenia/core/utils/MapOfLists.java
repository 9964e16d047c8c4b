package de.evbenia.core.utils;

import java.util.List;

public class MapOfLists<K, V> {

	public MapOfLists() {
	}

	public List<V> getElements(K key) {
		return null;
	}

	public List<V> getList(K key) {
		return null;
	}

	public void clear() {
	}

	public Object[] keyList() {
		return null;
	}
}
