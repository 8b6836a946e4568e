package com.calnolio.binding.collection.list._internal;

import com.calnolio.binding.collection.list.R_ObservableList;

import org.jetbrains.annotations.NotNull;

/**
 * Live read-only view of two lists joined end to end. Example: first has 3 elements, second has 2,
 * so size is 5 and index 4 maps to second.get(1).
 */
public class R_ConcatingObservableList<@NotNull E> extends ObservableListBase<E> {

    private final R_ObservableList<E> first;
    private final R_ObservableList<E> second;

    public R_ConcatingObservableList(R_ObservableList<E> first, R_ObservableList<E> second) {
        this.first = first;
        this.second = second;

        // We observe the changes on both lists, and rethrow them with adapted indices
        first.addChangeListener((source, type, startIndex, endIndex, oldValue, newValue) -> {
            // Changes of the first list keep their indices.
            fireChange(type, startIndex, endIndex, oldValue, newValue);
        });

        // first.size() is read when the event fires; a change of 0..1 in second becomes 3..4 when
        // first holds 3 elements.
        second.addChangeListener((source, type, startIndex, endIndex, oldValue, newValue) -> {
            // Changes of the second list are shifted behind the first list; -1 stays -1.
            fireChange(type,
                    (startIndex == -1) ? -1 : (first.size() + startIndex),
                    (endIndex == -1) ? -1 : first.size() + endIndex, oldValue, newValue);
        });

        // Collection changes of both lists are rethrown as they are
        first.addCollectionListener((source, type, collection, otherCollection) -> {
            fireCollectionChange(type, collection, otherCollection);
        });

        second.addCollectionListener((source, type, collection, otherCollection) -> {
            fireCollectionChange(type, collection, otherCollection);
        });
    }

    @NotNull
    @Override
    public E get(int index) {
        return index < first.size() ? first.get(index) : second.get(index - first.size());
    }

    @Override
    public int indexOf(E element) {
        int index = first.indexOf(element);
        if(index == -1) {
            index = second.indexOf(element);
            if(index != -1) {
                // A match in second is shifted by the size of first, so index 1 becomes 4 when
                // first holds 3 elements.
                index += first.size();
            }
        }
        return index;
    }

    @Override
    public int size() {
        return first.size() + second.size();
    }
}
