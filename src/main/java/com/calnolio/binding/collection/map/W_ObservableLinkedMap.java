package com.calnolio.binding.collection.map;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.binding.collection.map._internal.W_ObservableLinkedMapImpl;
import com.calnolio.binding.collection.util.BindBehavior;

/**
 * An {@link R_ObservableMap} that retains the insertion order of its entries and allows to register
 * {@link MapChangeListener}s.
 */
public interface W_ObservableLinkedMap<K, V> extends R_ObservableLinkedMap<K, V>, WMap<K, V>, BindBehavior<R_ObservableMap<K, V>> {
    /**
     * Creates a new empty {@link W_ObservableLinkedMap}.
     */
    static <K, V> W_ObservableLinkedMap<K, V> of() {
        // Each call returns a new, independent, empty map whose delegate keeps insertion order.
        return new W_ObservableLinkedMapImpl<>();
    }

    /**
     * Narrowed return type so calls can be chained without a cast.
     */
    @Override
    W_ObservableLinkedMap<K, V> onBeforeChange(MapChangeListener<K, V> listener);

    @Override
    W_ObservableLinkedMap<K, V> onAfterChange(MapChangeListener<K, V> listener);
}
