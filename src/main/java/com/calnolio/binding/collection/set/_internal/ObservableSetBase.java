package com.calnolio.binding.collection.set._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetChange;
import com.calnolio.binding.collection.set.SetChangeListener;
import com.calnolio.binding.collection.set.SetCollectionChange;
import com.calnolio.binding.collection.set.SetCollectionChangeListener;

/**
 * Base class for all observable sets implementing all special features of observable sets.
 * <p>
 * The actually modifying executed methods should call the {@link #notifySetChange} and {@link
 * #notifyCollectionChange} at the correct moment (refer to the methods specific doc).
 */
abstract class ObservableSetBase<E> implements R_ObservableSet<E>, RSet<E> {

    // Each field holds either null, a single listener or a chained listener list.
    private SetCollectionChangeListener<E> collectionListeners;
    /**
     * null means no listener. Adding and removing replace the field with whatever the shared chain
     * returns.
     */
    private SetChangeListener<E> changeListeners;

    @Override public final void addChangeListener(final SetChangeListener<E> listener) {
        this.changeListeners = SetChangeListenerChain.<E>instance().add(this.changeListeners, listener);
    }

    @Override public final void removeChangeListener(final SetChangeListener<E> listener) {
        this.changeListeners = SetChangeListenerChain.<E>instance().remove(this.changeListeners, listener);
    }

    @Override public final void addCollectionListener(final SetCollectionChangeListener<E> listener) {
        this.collectionListeners = SetCollectionChangeListenerChain.<E>instance().add(this.collectionListeners, listener);
    }

    @Override public final void removeCollectionListener(final SetCollectionChangeListener<E> listener) {
        this.collectionListeners = SetCollectionChangeListenerChain.<E>instance().remove(this.collectionListeners, listener);
    }

    /**
     * Package-private hook for subclasses. It is called once before and once after each element
     * mutation, with this set as the origin.
     */
    void notifySetChange(final SetChange change, final E removedElement, final E addedElement) {
        if (this.changeListeners != null) {
            this.changeListeners.change(this, change, removedElement, addedElement);
        }
    }

    /**
     * Either iterable may be null when that side of the change is empty.
     */
    void notifyCollectionChange(final SetCollectionChange change, final ObjectIterable<? extends E> removedElements, final ObjectIterable<? extends E> addedElements) {
        if (this.collectionListeners != null) {
            this.collectionListeners.change(this, change, removedElements, addedElements);
        }
    }
}
