/*
 * Writable observable map interface whose factory builds a W_ObservableMapImpl. Both listener
 * registration methods are redeclared with this narrower return type, so chained registration
 * calls keep write access.
 */
package com.calnolio.binding.collection.map;

import com.calnolio.base.collection.map.WMap;
import com.calnolio.binding.collection.map._internal.W_ObservableMapImpl;
import com.calnolio.binding.collection.util.BindBehavior;

import org.jetbrains.annotations.NotNull;

public interface W_ObservableMap<K, V> extends R_ObservableMap<K, V>, WMap<K, V>,
        BindBehavior<R_ObservableMap<K, V>> {
    static <K, V> W_ObservableMap<K, V> of() {
        return new W_ObservableMapImpl<>();
    }

    @Override
    W_ObservableMap<K, V> onBeforeChange(MapChangeListener<K, V> listener);

    @Override
    W_ObservableMap<K, V> onAfterChange(MapChangeListener<K, V> listener);

    /**
     * Deprecated alias that forwards the key to get.
     */
    @Deprecated
    @NotNull
    default V value(@NotNull K key) {
        return get(key);
    }
}
