package com.calnolio.binding.collection.map._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.MapChangeEvent;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.W_ObservableMap;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class W_ObservableMapImpl<K, V>
        extends BindableObservableMap<K, V>
        implements W_ObservableMap<K, V> {
    private final WMap<K, V> delegate;

    public W_ObservableMapImpl() {
        // Starts empty. Every mutation goes through BindableObservableMap, which fires events
        // around these hooks.
        delegate = WMap.of();
    }

    @Override // Overridden for correct return type
    public W_ObservableMap<K, V> onBeforeChange(MapChangeListener<K, V> listener) {
        super.onBeforeChange(listener);
        return this;
    }

    // Overridden for correct return type
    @Override
    public W_ObservableMap<K, V> onAfterChange(MapChangeListener<K, V> listener) {
        super.onAfterChange(listener);
        return this;
    }

    // Forwarded to delegate.

    @Override
    protected void injectToDelegate(K key, V value) {
        // Mutates only the delegate. The caller fires the WILL_ and past-tense events around this
        // call.
        delegate.inject(key, value);
    }

    @Override
    protected void forceToDelegate(K key, V value) {
        delegate.force(key, value);
    }

    @Override
    protected void replaceInDelegate(K key, V value) {
        delegate.replace(key, value);
    }

    @Override
    protected void extractFromDelegate(K key) {
        delegate.extract(key);
    }

    @Override
    protected RMap<K, V> getDelegate() {
        return delegate;
    }

    @Override
    public WMap<K, V> reset(@NotNull ObjectIterable<Entry<K, V>> iterable) {
        // The entries are copied first, then replace the content through clear and force, so
        // listeners and bindings on this map see each change.
        IList<Entry<K, V>> entries = IList.ofAll(iterable);
        clear();
        entries.forEach(entry -> force(entry.key(), entry.value()));
        return this;
    }

    @Override
    public <SOURCE_K, SOURCE_V> WMap<K, V> apply(
            MapChangeEvent<SOURCE_K, SOURCE_V> event,
            Function<SOURCE_K, K> keyMapper,
            Function<SOURCE_V, V> valueMapper
    ) {
        // Applied to a copy, which reset then brings in with its events and bound check.
        WLinkedMap<K, V> result = WLinkedMap.ofAll(this);
        result.apply(event, keyMapper, valueMapper);
        return reset(result);
    }

    @NotNull
    @Override
    public ObjectIterable<K> keys() {
        return delegate.keys();
    }
}
