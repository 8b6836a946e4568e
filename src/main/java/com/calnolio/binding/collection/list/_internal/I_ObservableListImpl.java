/*
 * Immutable observable list that delegates size, get and indexOf to a wrapped IList and returns
 * that same list from asI_List. Listener support comes from ObservableListBase; no method here
 * fires a change.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.binding.collection.list.I_ObservableList;

public final class I_ObservableListImpl<E> extends ObservableListBase<E> implements I_ObservableList<E> {

    private final IList<E> list;

    public I_ObservableListImpl(IList<E> list) {
        this.list = list;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(E element) {
        return list.indexOf(element);
    }

    @Override
    public IList<E> asI_List() {
        return list;
    }
}
