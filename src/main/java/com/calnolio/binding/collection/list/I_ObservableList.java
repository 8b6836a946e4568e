/*
 * Builds read-only observable lists whose contents are fixed, each factory wrapping an IList in
 * I_ObservableListImpl; asI_List hands back that underlying list.
 */
package com.calnolio.binding.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.binding.collection.list._internal.I_ObservableListImpl;

import org.jetbrains.annotations.NotNull;

public interface I_ObservableList<E> extends R_ObservableList<E> {

    static <E> I_ObservableList<E> of() {
        return new I_ObservableListImpl<>(IList.of());
    }

    static <E> I_ObservableList<E> of(@NotNull E onlyElement) {
        return new I_ObservableListImpl<>(IList.of(onlyElement));
    }

    @SafeVarargs
    static <E> I_ObservableList<E> ofAll(@NotNull E... values) {
        return new I_ObservableListImpl<>(IList.of(values));
    }

    static <E> I_ObservableList<E> ofAll(ObjectIterable<? extends E> elements) {
        // Elements are injected one by one into a fresh builder, so the wrapped IList holds
        // whatever the iterable yields at the time of the call.
        IListBuilder<E> b = IListBuilder.of();
        for (E e : elements) {
            b.inject(e);
        }
        return new I_ObservableListImpl<>(b.build());
    }

    IList<E> asI_List();

}
