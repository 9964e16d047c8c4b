package de.evbenia.core.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from keys to lists of values. Keys keep the order in which they were
 * first added.
 */
public class MapOfLists<K, V> {

	private final Map<K, List<V>> map = new LinkedHashMap<>();

	/**
	 * The values of the key; an empty list if the key has none.
	 */
	public List<V> getElements(K key) {
		List<V> list = map.get(key);
		// For a missing key, returns an immutable empty list and does not add the key; use getList
		// to add.
		return list != null ? list : Collections.emptyList();
	}

	/**
	 * The list of the key, made if the key has none yet.
	 */
	public List<V> getList(K key) {
		// Returns the stored list itself, so additions to it land in the map.
		return map.computeIfAbsent(key, k -> new ArrayList<>());
	}

	/**
	 * Remove all keys.
	 */
	public void clear() {
		map.clear();
	}

	/**
	 * The keys in the order they were first added.
	 */
	public Object[] keyList() {
		return map.keySet().toArray();
	}
}
