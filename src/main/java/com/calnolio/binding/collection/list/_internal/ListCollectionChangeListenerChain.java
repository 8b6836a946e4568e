/*
 * Lets ListenerChain merge ListCollectionChangeListeners in the same way as
 * ListChangeListenerChain: newListenerList pairs two listeners in a CompositeListener that passes
 * each collection change to every listener it holds, in iteration order. The shared raw INSTANCE
 * is returned for any element type by generify through an unchecked conversion.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.binding.collection.list.ListCollectionChange;
import com.calnolio.binding.collection.list.ListCollectionChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;

import ln.base_binding.listener.DefaultListenerList;
import ln.base_binding.underthehood.ListenerChain;

public class ListCollectionChangeListenerChain<E> extends ListenerChain<ListCollectionChangeListener<E>> {

    private static final ListCollectionChangeListenerChain INSTANCE = new ListCollectionChangeListenerChain();

    public static <E> ListCollectionChangeListenerChain<E> generify() {
        return INSTANCE;
    }

    @Override
    protected ListCollectionChangeListener<E> newListenerList(ListCollectionChangeListener<E> l1, ListCollectionChangeListener<E> l2) {
        return new CompositeListener<>(l1, l2);
    }

    private static class CompositeListener<E> extends DefaultListenerList<ListCollectionChangeListener<E>> implements ListCollectionChangeListener<E> {

        private CompositeListener(ListCollectionChangeListener<E>  l1, ListCollectionChangeListener<E> l2) {
            super(l1, l2);
        }

        @Override
        public void change(R_ObservableList<E> source, ListCollectionChange changeType, ObjectIterable<? extends E> changedElements, ObjectIterable<? extends E> otherElements) {
            // The loop variable is raw, so each call is unchecked; every listener gets the same
            // element collections, and an exception from one stops the remaining calls.
            for (ListCollectionChangeListener listener : this) {
                listener.change(source, changeType, changedElements, otherElements);
            }
        }
    }
}
