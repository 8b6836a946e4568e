// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.HashMap;
import java.util.function.Function;

public interface WMap<K, V> extends RMap<K, V> {

	static <K, V> WMap<K, V> of() {
		return new WMapImpl<>(new HashMap<>());
	}

	// present key -> IllegalArgumentException
	WMap<K, V> inject(K key, V value);

	// missing key -> NoSuchElementException
	WMap<K, V> replace(K key, V value);

	WMap<K, V> force(K key, V value);

	// missing key -> NoSuchElementException
	WMap<K, V> extract(K key);

	WMap<K, V> clear();

	WMap<K, V> reset(ObjectIterable<Entry<K, V>> entries);

	<SOURCE_K, SOURCE_V> WMap<K, V> apply(MapChangeEvent<SOURCE_K, SOURCE_V> event, Function<SOURCE_K, K> keyMapper,
			Function<SOURCE_V, V> valueMapper);

	default V extractReturningValue(K key) {
		V value = get(key);
		extract(key);
		return value;
	}
}
