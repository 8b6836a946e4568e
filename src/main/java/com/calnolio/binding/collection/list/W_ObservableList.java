/*
 * Writable observable list that can also be bound to another observable list through BindBehavior.
 * The factories create an empty, single-element, array- or iterable-backed W_ObservableListImpl,
 * adapting a plain JDK Iterable through JdkCollectionBridge first. ofParent builds a list that
 * keeps each child's parent property in step with its membership. onBeforeChange and onAfterChange
 * are redeclared to return W_ObservableList, so registrations can be chained while keeping write
 * access, as ofParent does.
 */
package com.calnolio.binding.collection.list;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.WList;
import com.calnolio.binding.collection.list._internal.W_ObservableListImpl;
import com.calnolio.binding.collection.util.BindBehavior;
import com.calnolio.binding.collection.util.ElementMapper;

import java.util.function.Function;

import ln.base_binding.object.ObjectProperty;

import org.jetbrains.annotations.NotNull;

public interface W_ObservableList<E> extends WList<E>, R_ObservableList<E>, BindBehavior<R_ObservableList<E>> {

    static <E> W_ObservableList<E> of() {
        return new W_ObservableListImpl<>();
    }

    static <E> W_ObservableList<E> of(@NotNull E onlyElement) {
        return new W_ObservableListImpl<>(onlyElement);
    }

    @SafeVarargs
    static <E> W_ObservableList<E> ofAll(@NotNull E @NotNull ... values) {
        return new W_ObservableListImpl<>(values);
    }

    static <E> W_ObservableList<E> ofAll(ObjectIterable<@NotNull E> elements) {
        return new W_ObservableListImpl<>(elements);
    }

    static <E> W_ObservableList<E> ofAll(Iterable<E> elements) {
        return new W_ObservableListImpl<>(JdkCollectionBridge.asJdkObjectIterable(elements));
    }

    /**
     * The parent property of each child is driven entirely by the two listeners below. Example:
     * replacing child A with child B sets B's parent to null before the change, then after it sets
     * A's parent to null and B's parent to parent.
     */
    static <P, C> W_ObservableList<C> ofParent(@NotNull P parent, Function<C, ObjectProperty<P>> childParentAccessor) {
        return W_ObservableList.<C>of()
                .onBeforeChange((source, change, startIndex, endIndex, oldChild, newChild) -> {
                    // Clearing the incoming child's parent first means its property goes to null
                    // before the change and to parent only once ADDED or REPLACED fires.
                    if (change == ListChange.WILL_ADD || change == ListChange.WILL_REPLACE) {
                        childParentAccessor.apply(newChild).set(null);
                    }
                })
                .onAfterChange((source, change, startIndex, endIndex, oldChild, newChild) -> {
                    if (change == ListChange.REMOVED || change == ListChange.REPLACED) {
                        childParentAccessor.apply(oldChild).set(null);
                    }
                    // Checked after the removal branch, so on REPLACED the old child is detached
                    // before the new one is attached.
                    if (change == ListChange.ADDED || change == ListChange.REPLACED) {
                        childParentAccessor.apply(newChild).set(parent);
                    }
                });
    }

    void synchronizeWith(W_ObservableList<E> other);

    <O> void synchronizeWith(W_ObservableList<O> other, ElementMapper<O, E> elementMapper);

    void unsynchronize();

    @Override
    W_ObservableList<E> onBeforeChange(ListChangeListener<E> listener);
    @Override
    W_ObservableList<E> onAfterChange(ListChangeListener<E> listener);

}
