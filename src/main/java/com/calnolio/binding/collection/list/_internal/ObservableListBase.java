/*
 * Base for observable lists that stores four kinds of listeners and sends change events to them.
 * Each kind is held as one listener value, null while none is registered, which the chain helpers
 * grow on add and shrink on remove. Subclasses report single-element changes through fireChange
 * and whole operations through fireCollectionChange.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.RList;
import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.ListCollectionChange;
import com.calnolio.binding.collection.list.ListCollectionChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;

abstract class ObservableListBase<E> implements R_ObservableList<E>, RList<E> {

  private ListChangeListener<E> changeListeners = null;
  private ListCollectionChangeListener<E> collectionListeners = null;
  private ListChangeListener<E> afterChangeListeners = null;
  private ListChangeListener<E> beforeChangeListeners = null;

  /**
   * Returns this so that registrations can be chained, and the subclass narrows the return type.
   * Before listeners can be added here but not removed.
   */
  @Override
  public R_ObservableList<E> onBeforeChange(ListChangeListener<E> beforeChangeListener) {
    beforeChangeListeners = ListChangeListenerChain.<E>generify().add(beforeChangeListeners, beforeChangeListener);
    return this;
  }

  @Override
  public R_ObservableList<E> onAfterChange(ListChangeListener<E> afterChangeListener) {
    afterChangeListeners = ListChangeListenerChain.<E>generify().add(afterChangeListeners, afterChangeListener);
    return this;
  }

  @Override
  public final void addChangeListener(ListChangeListener<E> changeListener) {
    changeListeners = ListChangeListenerChain.<E>generify().add(changeListeners, changeListener);
  }

  @Override
  public final void removeChangeListener(ListChangeListener<E> changeListener) {
    changeListeners = ListChangeListenerChain.<E>generify().remove(changeListeners, changeListener);
  }

  @Override
  public final void addCollectionListener(ListCollectionChangeListener<E> collectionListener) {
    collectionListeners = ListCollectionChangeListenerChain.<E>generify().add(collectionListeners, collectionListener);
  }

  @Override
  public final void removeCollectionListener(ListCollectionChangeListener<E> collectionListener) {
    collectionListeners = ListCollectionChangeListenerChain.<E>generify().remove(collectionListeners, collectionListener);
  }

  @Override
  public abstract int size();

  /**
   * Before listeners hear only changes whose willHappen holds and after listeners only those whose
   * happened holds. General change listeners then hear every change, including the WILL_ ones,
   * always last. Null checks skip any kind with no listener registered.
   */
  final void fireChange(ListChange change, int oldIndex, int newIndex, E pred, E succ) {
    if(beforeChangeListeners != null && change.willHappen()) {
      beforeChangeListeners.change(this, change, oldIndex, newIndex, pred, succ);
    }
    if (afterChangeListeners != null && change.happened()) {
      afterChangeListeners.change(this, change, oldIndex, newIndex, pred, succ);
    }
    if (changeListeners != null) {
      changeListeners.change(this, change, oldIndex, newIndex, pred, succ);
    }
  }

  /**
   * Collection listeners receive the whole operation at once, with pred holding the elements
   * affected before and succ the elements after. Callers pass null for a side that does not apply,
   * such as pred when adding or succ when removing.
   */
  final void fireCollectionChange(ListCollectionChange change, ObjectIterable<? extends E> pred, ObjectIterable<? extends E> succ) {
    if (collectionListeners != null) {
      collectionListeners.change(this, change, pred, succ);
    }
  }
}
