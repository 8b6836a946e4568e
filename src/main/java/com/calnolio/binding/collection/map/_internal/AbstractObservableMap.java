/*
 * Keeps three listener slots and routes each change event to them through fire, which subclasses
 * call around every mutation. Registering a listener combines it with the slot's current value
 * through the one shared MapChangeListenerChain. Removal is only offered for the slot filled by
 * addChangeListener.
 */
package com.calnolio.binding.collection.map._internal;

import com.calnolio.base.collection.map.RMap;
import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;

/**
 * Retains change listeners and is able to fire change events for such listeners.
 */
abstract class AbstractObservableMap<K, V> implements R_ObservableMap<K, V>, RMap<K, V> {
    /**
     * Each slot is null until its first listener is registered, and fire skips null slots;
     * transient keeps them out of Java serialization.
     */
    private transient MapChangeListener<K, V> beforeChangeListeners;
    private transient MapChangeListener<K, V> changeListeners;
    private transient MapChangeListener<K, V> afterChangeListeners;

    @Override
    public R_ObservableMap<K, V> onBeforeChange(MapChangeListener<K, V> listener) {
        // The chain's result replaces the slot, so the field holds whatever add returned for the
        // previous slot value and the new listener.
        this.beforeChangeListeners = MapChangeListenerChain.<K, V>generify()
                .add(this.beforeChangeListeners, listener);
        return this;
    }

    @Override
    public R_ObservableMap<K, V> onAfterChange(MapChangeListener<K, V> listener) {
        this.afterChangeListeners = MapChangeListenerChain.<K, V>generify()
                .add(this.afterChangeListeners, listener);
        return this;
    }

    @Override
    public final void addChangeListener(MapChangeListener<K, V> listener) {
        changeListeners = MapChangeListenerChain.<K, V>generify()
                .add(changeListeners, listener);
    }

    @Override
    public final void removeChangeListener(MapChangeListener<K, V> listener) {
        // Only this slot can be thinned out; listeners passed to onBeforeChange or onAfterChange
        // stay registered.
        changeListeners = MapChangeListenerChain.<K, V>generify()
                .remove(changeListeners, listener);
    }

    // Before listeners only get before changes, after listeners only after changes,
    // change listeners get both.
    @SuppressWarnings("TypeMayBeWeakened")
    void fire(MapChange change, K key, V oldValue, V newValue) {
        // willHappen and happened are opposites, so one event reaches at most one of the first two
        // slots, and the change listeners are called last. Example: an ADDED event skips the
        // before slot, calls the after slot, then the change listeners.
        if (beforeChangeListeners != null && change.willHappen()) {
            beforeChangeListeners.change(this, change, key, oldValue, newValue);
        }
        if (afterChangeListeners != null && change.happened()) {
            afterChangeListeners.change(this, change, key, oldValue, newValue);
        }
        if (changeListeners != null) {
            changeListeners.change(this, change, key, oldValue, newValue);
        }
    }
}
