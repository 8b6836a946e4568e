/*
 * Combines several SetChangeListeners into one object, so an observable set can keep a single
 * listener field. A shared, stateless chain builds a list listener that forwards each per-element
 * event to its members in turn.
 */
package com.calnolio.binding.collection.set._internal;

import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetChange;
import com.calnolio.binding.collection.set.SetChangeListener;

import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

/**
 * Shared {@link ListenerChain} combining {@link SetChangeListener}s into a single listener.
 */
final class SetChangeListenerChain<E> extends ListenerChain<SetChangeListener<E>> {

    /**
     * One raw instance serves every element type. The unchecked cast in instance() holds because
     * the chain has no fields tied to E.
     */
    private static final SetChangeListenerChain INSTANCE = new SetChangeListenerChain();

    @SuppressWarnings("unchecked")
    static <E> SetChangeListenerChain<E> instance() {
        return INSTANCE;
    }

    private SetChangeListenerChain() {}

    @Override
    protected SetChangeListener<E> newListenerList(final SetChangeListener<E> old, final SetChangeListener<E> toAdd) {
        // Wraps the listener already stored and the newly registered one into a list that is
        // itself a SetChangeListener.
        return new SetChangeListenerList<>(old, toAdd);
    }

    private static class SetChangeListenerList<E> extends DefaultListenerList<SetChangeListener<E>> implements SetChangeListener<E> {

        private SetChangeListenerList(final SetChangeListener<E> listener1, final SetChangeListener<E> listener2) {
            super(listener1, listener2);
        }

        @Override public void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement) {
            // Each member gets the same arguments, in iteration order. An exception from one
            // member stops delivery to the members after it.
            for (final SetChangeListener<E> listener : this) {
                listener.change(observableSet, change, removedElement, addedElement);
            }
        }
    }

}
