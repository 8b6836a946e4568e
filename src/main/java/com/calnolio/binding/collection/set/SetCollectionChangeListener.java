package com.calnolio.binding.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

/**
 * Set collection change listener interface.
 * @param <E> the type of a collection's element.
 */
@FunctionalInterface
public interface SetCollectionChangeListener<E> {

    /**
     * Multiple element change listener asking for any observable set's change.
     *
     * @param changeOrigin     observed set
     * @param change           what happened
     * @param removedElements  all elements removed (if any)
     * @param addedElements    all elements added (if any)
     */
    void change(final R_ObservableSet<E> changeOrigin, final SetCollectionChange change, final ObjectIterable<? extends E> removedElements, final ObjectIterable<? extends E> addedElements);
}
