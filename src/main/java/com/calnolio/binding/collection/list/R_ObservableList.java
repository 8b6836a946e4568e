/*
 * Read-only view of a list that reports its changes to per-index ListChangeListeners and to
 * whole-collection ListCollectionChangeListeners. The default methods derive further observables
 * from any implementation: a concatenated view of two lists, and boolean or int bindings for
 * emptiness, size and membership that subscribe to this list's change listeners only while they
 * are themselves observed.
 */
package com.calnolio.binding.collection.list;

import com.calnolio.base.collection.list.RList;
import com.calnolio.binding.collection.list._internal.ObservableListBindings;
import com.calnolio.binding.collection.list._internal.R_ConcatingObservableList;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.ObservableObject;

import org.jetbrains.annotations.NotNull;

public interface R_ObservableList<E> extends RList<E> {

    R_ObservableList<E> onBeforeChange(ListChangeListener<E> listener);

    R_ObservableList<E> onAfterChange(ListChangeListener<E> listener);

    void addChangeListener(ListChangeListener<E> listener);
    void removeChangeListener(ListChangeListener<E> listener);

    void addCollectionListener(ListCollectionChangeListener<E> listener);
    void removeCollectionListener(ListCollectionChangeListener<E> listener);

    /**
     * The result reads through to both lists on every access and re-fires their changes, with the
     * second list's indices shifted by the first list's current size.
     */
    default R_ObservableList<E> concat(@NotNull R_ObservableList<E> other) {
        return new R_ConcatingObservableList<>(this, other);
    }

    default BooleanBinding legacyObserveIsEmpty() {
        return new ObservableListBindings.ObserveIsEmpty<>(this);
    }

    default IntBinding legacyObserveSize() {
        return new ObservableListBindings.ObserveSize<>(this);
    }

    default BooleanBinding legacyObserveContains(E value) {
        return new ObservableListBindings.ObserveContainsConstant<>(this, value);
    }

    /**
     * Unlike the constant variant, this one also re-evaluates when valueBinding changes, and a
     * null value counts as not contained.
     */
    default BooleanBinding legacyObserveContains(ObservableObject<E> valueBinding) {
        return new ObservableListBindings.ObserveContains<>(this, valueBinding);
    }
}
