package com.calnolio.binding.collection.set;

/**
 * Called twice per element change: first with a WILL_ constant before the backing set is touched,
 * then with ADDED or REMOVED after it. Only the argument matching the change is non-null.
 */
public interface SetChangeListener<E> {

    /**
     * Single element change listener asking for any observable set change.
     *
     * @param observableSet    observed set
     * @param change           what happened
     * @param removedElement   element removed (if any)
     * @param addedElement     element added (if any)
     */
    void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement);
}
