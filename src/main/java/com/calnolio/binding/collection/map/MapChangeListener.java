package com.calnolio.binding.collection.map;

/**
 * Listener for map changes. A change is reported once before the map is changed and once
 * after it was changed.
 */
public interface MapChangeListener<K, V> {
    /**
     * Called when the map is changed.
     *
     * @param source The changed map.
     * @param key The key of the changed entry.
     * @param previousValue The old value of the entry. Null if the entry did not exist before.
     * @param newValue The new value of the entry. Null if the entry is removed.
     */
    void change(R_ObservableMap<K, V> source, MapChange change, K key, V previousValue, V newValue);
}
