/*
 * Counterpart of the per-element chain for SetCollectionChangeListeners. A single shared chain
 * instance turns the listeners an observable set registers into one list listener. That list
 * relays each bulk event, with its removed and added iterables, to every member in order.
 */
package com.calnolio.binding.collection.set._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetCollectionChange;
import com.calnolio.binding.collection.set.SetCollectionChangeListener;

import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

/**
 * Shared {@link ListenerChain} combining {@link SetCollectionChangeListener}s into a single listener.
 */
final class SetCollectionChangeListenerChain<E> extends ListenerChain<SetCollectionChangeListener<E>> {

    /**
     * Raw and shared across element types. instance() casts it unchecked, which works because the
     * chain keeps no state that depends on E.
     */
    private static final SetCollectionChangeListenerChain INSTANCE = new SetCollectionChangeListenerChain();

    @SuppressWarnings("unchecked")
    static <E> SetCollectionChangeListenerChain<E> instance() {
        return INSTANCE;
    }

    SetCollectionChangeListenerChain() {}

    /**
     * Takes the listener already stored (old) and the newly registered one, and wraps both in a
     * list that is itself a SetCollectionChangeListener.
     */
    @Override protected SetCollectionChangeListener<E> newListenerList(final SetCollectionChangeListener<E> old, final SetCollectionChangeListener<E> toAdd) {
        return new SetCollectionChangeListenerList<>(old, toAdd);
    }

    private static class SetCollectionChangeListenerList<E> extends DefaultListenerList<SetCollectionChangeListener<E>> implements SetCollectionChangeListener<E> {

        private SetCollectionChangeListenerList(final SetCollectionChangeListener<E> listener1, final SetCollectionChangeListener<E> listener2) {
            super(listener1, listener2);
        }

        @Override public void change(final R_ObservableSet<E> changeOrigin, final SetCollectionChange change, final ObjectIterable<? extends E> removedElements, final ObjectIterable<? extends E> addedElements) {
            // Delivery is sequential and every member receives the same iterables. A member that
            // throws prevents later members from seeing the event.
            for (SetCollectionChangeListener<E> listener : this) {
                listener.change(changeOrigin, change, removedElements, addedElements);
            }
        }
    }
}
