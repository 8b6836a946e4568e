/*
 * Stores the entries in a delegate supplied by the subclass and funnels each mutation through a
 * private internal method. That method fires the before change, updates the delegate and then
 * fires the after change. The public mutators assert that the map is unbound. While the map is
 * bound, a MapBinding listens to the source and replays its changes through the same internal
 * methods, which skip that check. All read methods go straight to the delegate.
 */
package com.calnolio.binding.collection.map._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;
import com.calnolio.binding.collection.util.BindBehavior;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Digests change listeners and provides functionality to bind to another {@link R_ObservableMap}.
 *
 * @see AbstractObservableMap
 */
abstract class BindableObservableMap<K, V>
        extends AbstractObservableMap<K, V>
        implements WMap<K, V>, BindBehavior<R_ObservableMap<K, V>> {

    /**
     * Null while unbound; isBound reports exactly this.
     */
    private MapBinding binding;

    @Override
    public final void bindTo(R_ObservableMap<K, V> source) {
        checkNotBound();

        // Copy data

        clear();
        // inject asserts that no binding exists, so the MapBinding can only be created after this
        // copy loop. Listeners of this map see a remove pair for each old entry, then an add pair
        // for each copied one.
        for (K key : source.keys()) {
            inject(key, source.get(key));
        }

        // After internal data structure is ready, create binding and add listener

        binding = new MapBinding(source);
    }

    @Override
    public final void unbind() {
        checkBound();
        // release unregisters from the source and nulls the field, so the public mutators work
        // again; the copied entries remain.
        binding.release();
    }

    @Override
    public final boolean isBound() {
        return (binding != null);
    }

    // Delegated

    @Override
    public final boolean containsKey(K key) {
        return getDelegate().containsKey(key);
    }

    @NotNull
    @Override
    public final V extractReturningValue(@NotNull K key) {
        // The value is read before extract, because afterwards the entry is gone.
        V result = get(key);
        extract(key);
        return result;
    }

    @NotNull
    public V presentReturningValue(@NotNull K key, @NotNull Supplier<V> fallback) {
        // A null from getOrNull means the key is absent, so the fallback is only called then, and
        // force fires WILL_ADD and ADDED for it.
        @Nullable
        V foundValue = getOrNull(key);
        if (foundValue == null) {
            V newValue = fallback.get();
            force(key, newValue);
            return newValue;
        } else {
            return foundValue;
        }
    }

    @Override
    @Nullable
    public final V getOrNull(@NotNull K key) {
        return getDelegate().getOrNull(key);
    }

    @NotNull
    @Override
    public final ObjectIterator<Entry<K, V>> iterator() {
        return getDelegate().iterator();
    }

    @Override
    public final ObjectIterable<V> values() {
        return getDelegate().values();
    }

    @Override
    public final int size() {
        return getDelegate().size();
    }

    // Basic manipulation

    @Override
    public final WMap<K, V> inject(@NotNull K key, @NotNull V value) {
        checkNotBound();
        injectInternal(key, value);
        return this;
    }

    @Override
    public final WMap<K, V> replace(@NotNull K key, @NotNull V value) {
        checkNotBound();
        replaceInternal(key, value);
        return this;
    }

    @Override
    public WMap<K, V> force(@NotNull K key, @NotNull V value) {
        checkNotBound();
        forceInternal(key, value);
        return this;
    }

    @Nullable
    public V forceReturningOldValue(@NotNull K key, @NotNull V value) {
        // Returns null when force adds a new entry rather than replacing one.
        @Nullable
        V oldValue = getOrNull(key);
        force(key, value);
        return oldValue;
    }

    @Override
    public final WMap<K, V> extract(@NotNull K key) {
        checkNotBound();
        extractInternal(key);
        return this;
    }

    @Nullable
    public V absentReturningValue(@NotNull K key) {
        // Only an existing entry is extracted, so an absent key fires no events and yields null.
        @Nullable
        V foundValue = getOrNull(key);
        if (foundValue != null) {
            extract(key);
        }
        return foundValue;
    }

    // Advanced manipulation

    // reset provided by implementors.
    // apply provided by implementors.

    @Override
    public WMap<K, V> clear() {
        checkNotBound();
        clearInternal();
        return this;
    }

    // Helper

    @SuppressWarnings("all")
    private void checkNotBound() {
        // Java asserts are only checked when the JVM runs with assertions enabled.
        assert (binding == null);
    }

    @SuppressWarnings("all")
    private void checkBound() {
        assert (binding != null);
    }

    private void injectInternal(K key, V value) {
        // No lookup is made, so both events carry a null previous value.
        fire(MapChange.WILL_ADD, key, null, value);
        injectToDelegate(key, value);
        fire(MapChange.ADDED, key, null, value);
    }

    private void forceInternal(K key, V value) {
        // The old value is read once and decides both events. Example: with "a" absent, force("a",
        // 2) fires WILL_ADD and ADDED with previous null; with "a" mapped to 1 it fires
        // WILL_REPLACE and REPLACED, each carrying 1 and 2.
        @Nullable V oldValue = getOrNull(key);
        if (oldValue != null) {
            fire(MapChange.WILL_REPLACE, key, oldValue, value);
        } else {
            fire(MapChange.WILL_ADD, key, null, value);
        }

        forceToDelegate(key, value);

        if (oldValue != null) {
            fire(MapChange.REPLACED, key, oldValue, value);
        } else {
            fire(MapChange.ADDED, key, null, value);
        }
    }

    private void replaceInternal(K key, V value) {
        // The old value is read before any event, so the before and after events carry the same
        // previous value.
        V oldValue = get(key);
        fire(MapChange.WILL_REPLACE, key, oldValue, value);
        replaceInDelegate(key, value);
        fire(MapChange.REPLACED, key, oldValue, value);
    }

    private void extractInternal(K key) {
        // The removed value is captured first, so both events can report it; newValue is null.
        V oldValue = get(key);
        fire(MapChange.WILL_REMOVE, key, oldValue, null);
        extractFromDelegate(key);
        fire(MapChange.REMOVED, key, oldValue, null);
    }

    private void clearInternal() {
        // Must be fired for each entry
        while (!isEmpty()) {
            // Keys are snapshotted into a set, so removals do not alter the sequence being walked.
            // The outer loop repeats until empty, which also removes any entries added by
            // listeners during the pass.
            for (K key : getDelegate().keys().collect(ISet.collector())) {
                extractInternal(key);
            }
        }
    }

    // Mirrors the changes of the bound source map into this map.
    private class MapBinding implements MapChangeListener<K, V> {
        /**
         * Kept so release can unregister from the same map that was bound.
         */
        private final R_ObservableMap<K, V> source;

        private MapBinding(R_ObservableMap<K, V> source) {
            this.source = source;
            // addChangeListener delivers both before and after events, and change filters them.
            source.addChangeListener(this);
        }

        @Override
        public void change(R_ObservableMap<K, V> source, MapChange change, K key,
                           V previousValue, V newValue) {
            // Only after changes are replayed, so each source change yields exactly one
            // before/after pair on this map. The internal methods read this map's own old value,
            // not previousValue.
            switch (change) {
                case ADDED:
                    injectInternal(key, newValue);
                    break;
                case REPLACED:
                    replaceInternal(key, newValue);
                    break;
                case REMOVED:
                    extractInternal(key);
                    break;
            }
        }

        private void release() {
            source.removeChangeListener(this);
            // Clearing the outer field ends the bound state.
            binding = null;
        }
    }

    // Delegate methods

    protected abstract void injectToDelegate(K key, V value);

    protected abstract void forceToDelegate(K key, V value);

    protected abstract void replaceInDelegate(K key, V value);

    protected abstract void extractFromDelegate(K key);

    /**
     * The write hooks only update storage, because their callers fire the events; reads and key
     * snapshots use this delegate directly.
     */
    protected abstract RMap<K, V> getDelegate();
}
