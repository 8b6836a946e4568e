/*
 * Lets ListenerChain merge ListChangeListeners: newListenerList wraps two listeners in a
 * CompositeListener, which forwards each change to every listener it holds, in its iteration
 * order. A single raw-typed instance is shared for all element types and handed out through
 * generify, which makes an unchecked conversion to the caller's E.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;

import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

public final class ListChangeListenerChain<E> extends ListenerChain<ListChangeListener<E>> {

    private static final ListChangeListenerChain INSTANCE = new ListChangeListenerChain();

    public static <E> ListChangeListenerChain<E> generify() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only chain that exists.
     */
    private ListChangeListenerChain() {
    }

    @Override
    protected ListChangeListener<E> newListenerList(ListChangeListener<E> first, ListChangeListener<E> second) {
        return new CompositeListener<>(first, second);
    }

    private static class CompositeListener<E> extends DefaultListenerList<ListChangeListener<E>> implements ListChangeListener<E> {

        private CompositeListener(ListChangeListener<E> first, ListChangeListener<E> second) {
            super(first, second);
        }

        @Override
        public void change(R_ObservableList<E> source, ListChange changeType, int startIndex, int endIndex, E oldValue, E newValue) {
            // Every listener receives identical arguments; an exception thrown by one ends the
            // loop, and the listeners after it are not called.
            for (ListChangeListener<E> listener : this) {
                listener.change(source, changeType, startIndex, endIndex, oldValue, newValue);
            }
        }
    }
}
