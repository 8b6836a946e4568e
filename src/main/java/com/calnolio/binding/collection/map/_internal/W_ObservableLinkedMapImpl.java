package com.calnolio.binding.collection.map._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.MapChangeEvent;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.W_ObservableLinkedMap;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of {@link com.calnolio.binding.collection.map.W_ObservableLinkedMap}.
 */
public final class W_ObservableLinkedMapImpl<K, V>
        extends BindableObservableMap<K, V>
        implements W_ObservableLinkedMap<K, V> {

    private final WLinkedMap<K, V> delegate;

    public W_ObservableLinkedMapImpl() {
        // Starts from an empty iterable, so a new map always begins with no entries.
        delegate = WLinkedMap.ofAll(ObjectIterable.of());
    }

    @Override // Overridden for correct return type
    public W_ObservableLinkedMap<K, V> onBeforeChange(MapChangeListener<K, V> listener) {
        // The listener is stored by AbstractObservableMap; this override only narrows the return
        // type.
        super.onBeforeChange(listener);
        return this;
    }

    // Overridden for correct return type
    @Override
    public W_ObservableLinkedMap<K, V> onAfterChange(MapChangeListener<K, V> listener) {
        super.onAfterChange(listener);
        return this;
    }

    // Forwarded to delegate.

    @Override
    protected void injectToDelegate(K key, V value) {
        // These hooks only change the delegate. Event firing and the bound check happen in
        // BindableObservableMap before and after these calls.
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
        // listeners see each change and the bound check is made.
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
        // The change is applied to a copy, which reset then brings in with its events.
        WLinkedMap<K, V> result = WLinkedMap.ofAll(this);
        result.apply(event, keyMapper, valueMapper);
        return reset(result);
    }

    @NotNull
    @Override
    public ObjectIterable<K> keys() {
        // Keys come straight from the linked delegate, so they keep insertion order.
        return delegate.keys();
    }
}
