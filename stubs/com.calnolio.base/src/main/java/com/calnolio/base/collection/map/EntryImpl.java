// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.map;

record EntryImpl<K, V>(K key, V value) implements RMap.Entry<K, V> {
}
