// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

import com.calnolio.base.collection.iterate.ObjectIterable;

public interface WLinkedMap<K, V> extends WMap<K, V> {

	static <K, V> WLinkedMap<K, V> ofAll(ObjectIterable<? extends RMap.Entry<K, V>> entries) {
		WLinkedMap<K, V> map = new WLinkedMapImpl<>();
		for (RMap.Entry<K, V> entry : entries) {
			map.force(entry.key(), entry.value());
		}
		return map;
	}
}
