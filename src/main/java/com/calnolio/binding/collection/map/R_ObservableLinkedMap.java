package com.calnolio.binding.collection.map;

/**
 * Readable {@link R_ObservableMap} that retains the insertion order.
 */
public interface R_ObservableLinkedMap<K, V> extends R_ObservableMap<K, V> {

}
