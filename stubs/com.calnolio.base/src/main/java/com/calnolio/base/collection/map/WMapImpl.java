// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Function;

class WMapImpl<K, V> implements WMap<K, V> {

	private final Map<K, V> map;

	WMapImpl(Map<K, V> map) {
		this.map = map;
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public boolean containsKey(K key) {
		return map.containsKey(key);
	}

	@Override
	public V getOrNull(K key) {
		return map.get(key);
	}

	@Override
	public ObjectIterable<K> keys() {
		return JdkCollectionBridge.asJdkObjectIterable(map.keySet());
	}

	@Override
	public ObjectIterable<V> values() {
		return JdkCollectionBridge.asJdkObjectIterable(map.values());
	}

	@Override
	public ObjectIterator<Entry<K, V>> iterator() {
		Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
		return new ObjectIterator<>() {
			@Override public boolean hasNext() { return it.hasNext(); }
			@Override public Entry<K, V> next() {
				Map.Entry<K, V> e = it.next();
				return new EntryImpl<>(e.getKey(), e.getValue());
			}
		};
	}

	@Override
	public WMap<K, V> inject(K key, V value) {
		if (map.containsKey(key)) throw new IllegalArgumentException("key already present: " + key);
		map.put(key, value);
		return this;
	}

	@Override
	public WMap<K, V> replace(K key, V value) {
		if (!map.containsKey(key)) throw new NoSuchElementException("no key " + key);
		map.put(key, value);
		return this;
	}

	@Override
	public WMap<K, V> force(K key, V value) {
		map.put(key, value);
		return this;
	}

	@Override
	public WMap<K, V> extract(K key) {
		if (!map.containsKey(key)) throw new NoSuchElementException("no key " + key);
		map.remove(key);
		return this;
	}

	@Override
	public WMap<K, V> clear() {
		map.clear();
		return this;
	}

	@Override
	public WMap<K, V> reset(ObjectIterable<Entry<K, V>> entries) {
		Map<K, V> copy = new LinkedHashMap<>();
		for (Entry<K, V> entry : entries) {
			copy.put(entry.key(), entry.value());
		}
		map.clear();
		map.putAll(copy);
		return this;
	}

	@Override
	public <SOURCE_K, SOURCE_V> WMap<K, V> apply(MapChangeEvent<SOURCE_K, SOURCE_V> event,
			Function<SOURCE_K, K> keyMapper, Function<SOURCE_V, V> valueMapper) {
		throw new UnsupportedOperationException("apply");
	}
}
