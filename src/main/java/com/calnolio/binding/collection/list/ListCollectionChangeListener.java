package com.calnolio.binding.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

/**
 * A listener that is notified about changes in {@link R_ObservableList}.
 *
 * @param <E>
 * 		element type
 */
@FunctionalInterface
public interface ListCollectionChangeListener<E> {

    /**
     * Indicates {@link R_ObservableList} changes. For example:
     * {@code list} has changed by {@code type}, which effected {@code elements} and maybe {@code otherElements} collections.
     *
     * @param source
     * 		the changed observable list
     * @param changeType
     * 		the type of the change that triggered this {@link ListCollectionChange}
     * @param elements
     * 		the collection of modified elements according to {@link ListCollectionChange}
     * @param otherElements
     * 		if change type is {@link ListCollectionChange#MOVED}, then contains
     * 		all elements that this operation affects.
     */
    void change(R_ObservableList<E> source, ListCollectionChange changeType, ObjectIterable<? extends E> elements,
            ObjectIterable<? extends E> otherElements );

}
