/*
 * Least-recently-used string cache built on an access-ordered LinkedHashMap.
 */
package com.fennorix.psdhmapp.data.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String values by key, holding at most maxSize entries; when full, the least recently used entry
 * is dropped. Null values are allowed.
 */
public class StringCache {
	private final Map<String, String> map;

	public StringCache(final int maxSize) {
		// true selects access order, so get moves an entry to the end; with maxSize 2, put a, put
		// b, get a, put c evicts b.
		map = new LinkedHashMap<String, String>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
				return size() > maxSize;
			}
		};
	}

	/**
	 * Synchronized even for reads, since a get on an access-ordered map reorders it.
	 */
	public synchronized String get(String key) {
		return map.get(key);
	}

	public synchronized void put(String key, String value) {
		map.put(key, value);
	}
}
