/*
 * Joins map change listeners into one listener value through the ListenerChain base, with a single
 * instance serving all key and value types. When two listeners must be joined, newListenerList
 * supplies a ChainedListener, which forwards each event to every listener it holds, in its
 * iteration order.
 */
package com.calnolio.binding.collection.map._internal;

import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;

import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

public final class MapChangeListenerChain<K, V> extends ListenerChain<MapChangeListener<K, V>> {
    @SuppressWarnings("rawtypes")
    private final static MapChangeListenerChain INSTANCE = new MapChangeListenerChain();

    @SuppressWarnings("unchecked")
    public static <K, V> MapChangeListenerChain<K, V> generify() {
        // The unchecked cast works because type arguments are erased at runtime, so the one raw
        // instance serves any K and V.
        return (MapChangeListenerChain<K, V>) INSTANCE;
    }

    private MapChangeListenerChain() {
    }

    @Override
    protected MapChangeListener<K, V> newListenerList(MapChangeListener<K, V> first, MapChangeListener<K, V> second) {
        return new ChainedListener<>(first, second);
    }

    private static class ChainedListener<K, V> extends DefaultListenerList<MapChangeListener<K, V>>
            implements MapChangeListener<K, V> {
        public ChainedListener(MapChangeListener<K, V> first, MapChangeListener<K, V> second) {
            super(first, second);
        }

        @Override
        public void change(R_ObservableMap<K, V> source, MapChange change, K key, V previousValue, V newValue) {
            for (MapChangeListener<K, V> listener : this) {
                listener.change(source, change, key, previousValue, newValue);
            }
        }
    }
}
