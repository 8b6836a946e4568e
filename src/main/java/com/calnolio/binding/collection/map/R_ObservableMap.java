package com.calnolio.binding.collection.map;

import com.calnolio.base.collection.map.RMap;
import com.calnolio.binding.collection.map._internal.ObservableMapBindings;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.ObjectBinding;

/**
 * A readable map that supports registering listeners which listen to changes of this map.
 */
public interface R_ObservableMap<K, V> extends RMap<K, V> {
    /**
     * Registers a listener that is called before the map changes.
     * @param listener The listener to add.
     * @return this
     */
    R_ObservableMap<K, V> onBeforeChange(MapChangeListener<K, V> listener);

    /**
     * Registers a listener that is called after the map changed. Only call
     * this method if the listener relies on the map being already updated.
     * @param listener The listener to add.
     * @return this
     */
    R_ObservableMap<K, V> onAfterChange(MapChangeListener<K, V> listener);

    /**
     * Adds a listener that is called both before and after each change.
     * @param listener The listener to add.
     */
    void addChangeListener(MapChangeListener<K, V> listener);

    /**
     * Removes a previously added change listener.
     */
    void removeChangeListener(MapChangeListener<K, V> listener);

    /**
     * The binding subscribes to this map only while it has listeners of its own, and it re-reads
     * containsKey after an after change for the same key.
     */
    default BooleanBinding legacyObserveContainsKey(K key) {
        return new ObservableMapBindings.ObserveContainsKeyConstant<>(this, key);
    }

    /**
     * The value is read with getOrNull, so the binding holds null while the key is absent rather
     * than throwing.
     */
    default ObjectBinding<V> legacyObserveValue(K key) {
        return new ObservableMapBindings.ObserveValue<>(this, key);
    }

    /**
     * This binding is only invalidated on ADDED with size 1 or REMOVED with size 0, the two
     * transitions where emptiness can flip.
     */
    default BooleanBinding legacyObserveIsEmpty() {
        return new ObservableMapBindings.ObserveIsEmpty<>(this);
    }

    /**
     * Every after change invalidates this binding, including REPLACED, which leaves the size
     * unchanged.
     */
    default IntBinding legacyObserveSize() {
        return new ObservableMapBindings.ObserveSize<>(this);
    }
}
