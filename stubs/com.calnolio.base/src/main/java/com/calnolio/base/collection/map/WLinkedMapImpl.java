// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

import java.util.LinkedHashMap;

final class WLinkedMapImpl<K, V> extends WMapImpl<K, V> implements WLinkedMap<K, V> {

	WLinkedMapImpl() {
		super(new LinkedHashMap<>());
	}
}
