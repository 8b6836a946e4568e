// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.NoSuchElementException;

public interface RMap<K, V> extends ObjectIterable<RMap.Entry<K, V>> {

	interface Entry<K, V> {

		K key();

		V value();
	}

	int size();

	boolean containsKey(K key);

	// null exactly when the key is absent
	V getOrNull(K key);

	ObjectIterable<K> keys();

	ObjectIterable<V> values();

	default V get(K key) {
		V value = getOrNull(key);
		if (value == null) throw new NoSuchElementException("no key " + key);
		return value;
	}
}
