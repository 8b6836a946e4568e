/*
 * Each of the four bindings recomputes its value from the map in validateValue and invalidates
 * itself on the after changes that matter to it. A binding registers as a change listener on the
 * map only while it has listeners of its own. It subscribes when its first listener arrives and
 * unsubscribes when its last one leaves. The holder class cannot be instantiated.
 */
package com.calnolio.binding.collection.map._internal;

import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.R_InvalidatableBoolean;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.InvalidatableInt;
import ln.base_binding.object.InvalidatableObject;
import ln.base_binding.object.ObjectBinding;

/**
 * Binding types that observe an {@link R_ObservableMap}.
 */
public class ObservableMapBindings {
    public final static class ObserveValue<K, V>
            extends InvalidatableObject<V>
            implements ObjectBinding<V>, MapChangeListener<K, V> {
        private final R_ObservableMap<K, V> map;
        private final K key;

        public ObserveValue(R_ObservableMap<K, V> map, K key) {
            this.map = map;
            this.key = key;
        }

        @Override
        protected V validateValue() {
            // Yields null once the key is absent, for example after a REMOVED event.
            return map.getOrNull(key);
        }

        public void change(R_ObservableMap<K, V> source, MapChange change, K changedKey,
                           V previousValue, V newValue) {
            // Only after changes count, so the recomputed value reads the updated map. Changes to
            // other keys are ignored.
            if (change.happened() && key.equals(changedKey)) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            // The map listener is registered lazily here and dropped in handleLastListenerRemoved,
            // so a binding without listeners stays off the map's chain.
            this.map.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.map.removeChangeListener(this);
        }
    }

    public final static class ObserveContainsKeyConstant<K, V>
            extends R_InvalidatableBoolean
            implements BooleanBinding, MapChangeListener<K, V> {
        private final R_ObservableMap<K, V> map;
        private final K key;

        public ObserveContainsKeyConstant(R_ObservableMap<K, V> map, K key) {
            this.map = map;
            this.key = key;
        }

        @Override
        protected boolean validateValue() {
            return map.containsKey(this.key);
        }

        public void change(R_ObservableMap<K, V> source, MapChange change, K changedKey,
                           V previousValue, V newValue) {
            // A REPLACED event for the key also invalidates, even though containment is unchanged.
            if (change.happened() && key.equals(changedKey)) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.map.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.map.removeChangeListener(this);
        }
    }

    public final static class ObserveIsEmpty<K, V>
            extends R_InvalidatableBoolean
            implements BooleanBinding, MapChangeListener<K, V> {
        private final R_ObservableMap<K, V> map;

        public ObserveIsEmpty(R_ObservableMap<K, V> map) {
            this.map = map;
        }

        @Override
        protected boolean validateValue() {
            return map.isEmpty();
        }

        public void change(R_ObservableMap<K, V> source, MapChange change, K changedKey,
                           V previousValue, V newValue) {
            // The size is read after the change. Example: adding to an empty map leaves size 1 and
            // invalidates; adding a second entry leaves size 2 and does not. Removing the last
            // entry leaves size 0 and invalidates.
            if (change == MapChange.ADDED && map.size() == 1) {
                invalidate();
            }
            if (change == MapChange.REMOVED && map.size() == 0) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.map.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.map.removeChangeListener(this);
        }
    }

    public static class ObserveSize<K, V>
            extends InvalidatableInt
            implements IntBinding, MapChangeListener<K, V> {

        private final R_ObservableMap<K, V> map;

        public ObserveSize(R_ObservableMap<K, V> map) {
            this.map = map;
        }

        @Override
        protected int validateValue() {
            return map.size();
        }

        public void change(R_ObservableMap<K, V> source, MapChange change, K changedKey,
                           V previousValue, V newValue) {
            // Every after change invalidates, including REPLACED, which leaves the size unchanged.
            if (change.happened()) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.map.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.map.removeChangeListener(this);
        }
    }


    private ObservableMapBindings() {
    }
}
