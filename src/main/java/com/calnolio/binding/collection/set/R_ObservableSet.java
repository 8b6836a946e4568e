package com.calnolio.binding.collection.set;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.binding.collection.set._internal.ObservableSetBindings;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.ObservableObject;

/**
 * Observable collection; changes can be observed directly by registering a {@link SetCollectionChangeListener}
 * or a {@link SetChangeListener}.
 *
 * @param <E> type of observed set's elements
 */
public interface R_ObservableSet<E> extends RSet<E> {

    /**
     * Creates a new binding on every call. It attaches to this set only while the binding itself
     * has listeners.
     */
    default BooleanBinding legacyObserveIsEmpty() {
        return new ObservableSetBindings.ObserveIsEmpty<>(this);
    }

    default IntBinding legacyObserveSize() {
        return new ObservableSetBindings.ObserveSize<>(this);
    }

    /**
     * The element is fixed for the binding's lifetime, and the change test calls equals on it, so
     * a null element fails on the first change event.
     */
    default BooleanBinding legacyObserveContains(final E element) {
        return new ObservableSetBindings.ObserveContainsConstant<>(this, element);
    }

    /**
     * Tracks both this set and the observable. A null value in the observable reads as not
     * contained.
     */
    default BooleanBinding legacyObserveContains(final ObservableObject<E> object) {
        return new ObservableSetBindings.ObserveContains<>(this, object);
    }

    /**
     * Registers a listener for any change to this set.
     */
    void addChangeListener(final SetChangeListener<E> listener);

    /**
     * Unregisters a set change listener. Does nothing if the given listener is not present.
     */
    void removeChangeListener(final SetChangeListener<E> listener);

    /**
     * Registers a listener to fire only on collection change. If multiple elements are changed at a time
     * this will only be fired once to notify on this collection's net change in elements.
     * <p>
     * This is possibly faster than {@link #addChangeListener(SetChangeListener)} but either way is
     * guaranteed to be notified <b>once</b>.
     */
    void addCollectionListener(final SetCollectionChangeListener<E> listener);

    /**
     * Un-registers a collection listener. Does nothing if the given listener is not present.
     */
    void removeCollectionListener(final SetCollectionChangeListener<E> listener);
}
