package com.calnolio.binding.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.binding.collection.set._internal.W_ObservableSetImpl;
import com.calnolio.binding.collection.util.BindBehavior;

import java.util.function.Function;

import ln.base_binding.object.ObjectProperty;

/**
 * A emeddable, dis- and re-connectable {@link R_ObservableSet}.
 */
public interface W_ObservableSet<E> extends WSet<E>, R_ObservableSet<E>, BindBehavior<R_ObservableSet<E>>  {

    /**
     * Standard constructor.
     */
    static <E> W_ObservableSet<E> of() {
        return new W_ObservableSetImpl<>();
    }

    /**
     * Copy constructor.
     */
    static <E> W_ObservableSet<E> of(final ObjectIterable<? extends E> setToCopy) {
        return new W_ObservableSetImpl<>(setToCopy);
    }

    /**
     * A returned set sets the parent property of each added child to {@code parentCandidate} and
     * clears it again when the child is removed.
     * <pre>
     * {@code
     *
     * final class Root {
     *      final W_ObservableSet<Branch> branches = W_ObservableSet.ofParent(Root.this, Branch::root);
     * }
     *
     * final class Branch {
     *      private final ObjectProperty<Root> root = new ObjectProperty<>();
     *      ObjectProperty<Root> root() { return this.root; }
     * }
     *
     * }
     * </pre>
     */
    static <P, C> W_ObservableSet<C> ofParent(final P parentCandidate, final Function<C, ObjectProperty<P>> childParentAccessor) {
        // Only the change listener is used, so every per-element change drives the parent
        // property, whether it comes from a single inject or from a bulk operation.
        final W_ObservableSet<C> childCollection = of();

        childCollection.addChangeListener((observableSet, change, oldValue, newValue) -> {

            // The old parent is cleared before the add, so the child has a null parent between
            // WILL_ADD and ADDED. Another set holding the child is not told to remove it.
            if (change == SetChange.WILL_ADD) {
                childParentAccessor.apply(newValue).set(null);
            } else if (change == SetChange.REMOVED) {
                // Removing a child always nulls its parent, even if another set has already set
                // itself as the parent.
                childParentAccessor.apply(oldValue).set(null);
            } else if (change == SetChange.ADDED){
                childParentAccessor.apply(newValue).set(parentCandidate);
            }
        });
        return childCollection;
    }
}
