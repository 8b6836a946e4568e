/*
 * A writable observable list that keeps its elements in a backing WList and reports each mutation
 * on two levels. Collection listeners get one WILL_ and one completed event per public operation,
 * while change listeners get a WILL_ and completed pair for every single element touched, raised
 * by the private helpers that carry out each backing-list edit. The list can be bound to a
 * read-only observable list: it copies that list, replays its element changes through the same
 * helpers and forwards its collection events, and its own public mutators assert that it is
 * unbound. It can instead be synchronized with another writable list through a ListSynchronizer,
 * held until unsynchronize.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.WList;
import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.ListCollectionChange;
import com.calnolio.binding.collection.list.ListCollectionChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;
import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.binding.collection.util.ElementMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class W_ObservableListImpl<E> extends ObservableListBase<E> implements W_ObservableList<E> {

  /**
   * The cast holds because the base method returns this, so calls can be chained with the narrower
   * type.
   */
  @Override
  public W_ObservableList<E> onBeforeChange(ListChangeListener<E> beforeChangeListener) {
    return (W_ObservableList<E>) super.onBeforeChange(beforeChangeListener);
  }

  @Override
  public W_ObservableList<E> onAfterChange(ListChangeListener<E> afterChangeListener) {
    return (W_ObservableList<E>) super.onAfterChange(afterChangeListener);
  }

  /**
   * Backing store that every read delegates to; all edits made through the private helpers go here
   * between their two events.
   */
  private final WList<E> list;

  /**
   * Non-null exactly while the list is bound, which is what isBound, checkNotBound and checkBound
   * test.
   */
  private R_ObservableList<E> boundList = null;

  private ListSynchronizer<?, E> synchronizer = null;

  // create empty list
  public W_ObservableListImpl() {
    list = WList.of();
  }

  // create singleton list
  public W_ObservableListImpl(E object) {
    list = WList.of(object);
  }

  // create from array
  public W_ObservableListImpl(E[] objects) {
    list = WList.of(objects);
  }

  // create from iterable
  public W_ObservableListImpl(ObjectIterable<? extends E> objects) {
    list = WList.ofAll(objects);
  }

  @Override
  public final void bindTo(R_ObservableList<E> boundList) {
    checkNotBound();
    assert synchronizer == null : "list property already synchronized!";

    // Copied before the field is set, because clear and inject assert that the list is not bound
    // yet.
    clear();
    boundList.forEach(this::inject);

    // Kept in fields so that unbind passes the same listener objects back to the bound list when
    // removing them.
    changeListener = this::onListChange;
    collectionListener = this::onCollectionChange;

    this.boundList = boundList;
    this.boundList.addChangeListener(changeListener);
    this.boundList.addCollectionListener(collectionListener);
  }

  private transient ListChangeListener<E> changeListener;
  private transient ListCollectionChangeListener<E> collectionListener;

  @Override
  public final void unbind() {
    checkBound();
    boundList.removeCollectionListener(collectionListener);
    boundList.removeChangeListener(changeListener);
    collectionListener = null;
    changeListener = null;
    boundList = null;
  }

  @Override
  public WList<E> updateAt(int index, @NotNull Update<E> update) {
    throw new UnsupportedOperationException("snh - not implemented yet: updateAt");
  }

  @Override
  public final boolean isBound() {
    return boundList != null;
  }

  @Override
  public final void synchronizeWith(W_ObservableList<E> other) {
    assert synchronizer == null : "list property already synchronized!";
    checkNotBound();
    // The other list is the source, so this list's current contents are replaced by the other
    // list's elements.
    synchronizer = new ListSynchronizer<>(other, this, ElementMapper.identity());
  }

  @Override
  public final <O> void synchronizeWith(W_ObservableList<O> other, ElementMapper<O, E> mapping) {
    assert synchronizer == null : "list property already synchronized!";
    checkNotBound();
    // The mapping converts the other list's elements into this list's type, and its inverse maps
    // changes made here back to the other list.
    synchronizer = new ListSynchronizer<>(other, this, mapping);
  }

  @Override
  public final void unsynchronize() {
    assert synchronizer != null : "list property not synchronized!";
    // Detaches both mirror listeners; the contents of both lists stay as they are.
    synchronizer.destroy();
    synchronizer = null;
  }

  @Override
  public final E get(int index) {
    return list.get(index);
  }

  @Override
  public final int indexOf(E obj) {
    return list.indexOf(obj);
  }

  @Override
  public final int size() {
    return list.size();
  }

  @Override
  public final W_ObservableList<E> injectAt(int index, @NotNull E object) {
    checkNotBound();
    // The collection events wrap the single per-element ADDED pair raised by insertElement.
    fireCollectionChange(ListCollectionChange.WILL_ADD, null, IList.of(object));
    insertElement(index, object);
    fireCollectionChange(ListCollectionChange.ADDED, null, IList.of(object));
    return this;
  }

  @Override
  public final W_ObservableList<E> injectAllAt(int startIndex, ObjectIterable<? extends E> objects) {
    checkNotBound();
    // Empty input fires no events at all. Otherwise the index advances per element, so startIndex
    // 2 with [a, b] puts a at 2 and b at 3, keeping input order.
    if (objects.isPresent()) {
      fireCollectionChange(ListCollectionChange.WILL_ADD, null, objects);
      int index = startIndex;
      for (E next : objects) {
        insertElement(index++, next);
      }
      fireCollectionChange(ListCollectionChange.ADDED, null, objects);
    }
    return this;
  }

  @NotNull
  public E replaceAtReturningOldElement(int index, @NotNull E newElement) {
    // Read before the replacement, because afterwards the index holds the new element.
    E element = get(index);
    replaceAt(index, newElement);
    return element;
  }

  @Override
  public WList<E> extractAllAt(@NotNull IIntList indices) {
    // Indices refer to the list as it was, so they are removed from the highest down: a removal
    // then never shifts an index still to be removed.
    List<Integer> sorted = new ArrayList<>();
    IntIterator iter = indices.iterator();
    while (iter.hasNext()) {
      sorted.add(iter.next());
    }
    sorted.sort(Comparator.reverseOrder());
    for (int index : sorted) {
      extractAt(index);
    }
    return this;
  }

  @Override
  public final W_ObservableList<E> extractIf(@NotNull Predicate<? super E> predicate) {
    checkNotBound();
    if (isPresent()) {
      // Matches are copied out first, so removing them does not disturb the filtering. Each match
      // is then removed at the position indexOf currently reports for it, and no events fire when
      // nothing matches.
      IList<E> rem = IList.ofAll(filter(predicate));
      if (rem.isPresent()) {
        fireCollectionChange(ListCollectionChange.WILL_REMOVE, rem, null);
        rem.forEach(elem -> extractElementAt(indexOf(elem)));
        fireCollectionChange(ListCollectionChange.REMOVED, rem, null);
      }
    }
    return this;
  }

  @NotNull
  @Override
  public E extractAtReturningElement(int index) {
    checkNotBound();
    E rem = get(index);
    fireCollectionChange(ListCollectionChange.WILL_REMOVE, IList.of(rem), null);
    extractElementAt(index);
    fireCollectionChange(ListCollectionChange.REMOVED, IList.of(rem), null);
    return rem;
  }

  @Override
  public final W_ObservableList<E> replaceAt(int obsoleteIndex, @NotNull E replacement) {
    checkNotBound();

    E obsolete = get(obsoleteIndex);

    // Putting the very same reference back is rejected rather than reported as a replacement.
    if (obsolete == replacement) {
      throw new IllegalArgumentException("element " + replacement + " is already present at index " + obsoleteIndex);
    }

    fireCollectionChange(ListCollectionChange.WILL_REPLACE,
        IList.of(obsolete),
        IList.of(replacement));

    replaceElement(obsoleteIndex, replacement);

    fireCollectionChange(ListCollectionChange.REPLACED,
        IList.of(obsolete),
        IList.of(replacement));

    return this;
  }

  @Override
  public final W_ObservableList<E> move(int fromIndex, int toIndex, int span) {
    checkNotBound();

    // The block is read before anything moves and is passed as both pred and succ of the
    // collection events.
    WList<E> block = WList.of();
    for (int i = 0; i < span; i++) {
      block.inject(get(fromIndex + i));
    }
    IList<E> moved = IList.ofAll(block);

    fireCollectionChange(ListCollectionChange.WILL_MOVE,
        moved,
        moved);

    // The block is moved one element at a time, each with its own change, so lists that replay the
    // one-element MOVED changes end up with the same block move.
    for (int i = 0; i < span; i++) {
      // Forward moves repeatedly take the element now at fromIndex to toIndex + span - 1, so
      // fromIndex 1, toIndex 4, span 2 makes the calls move(1, 5) twice. Backward moves shift each
      // block element by the same offset, so fromIndex 3, toIndex 0, span 2 makes move(3, 0) and
      // then move(4, 1).
      if (toIndex >= fromIndex) {
        moveElement(fromIndex, toIndex + span - 1, 1);
      } else {
        moveElement(fromIndex + i, toIndex + i, 1);
      }
    }

    fireCollectionChange(ListCollectionChange.MOVED,
        moved,
        moved);

    return this;
  }

  @NotNull
  @Override
  public final W_ObservableList<E> sort(@NotNull Comparator<? super E> comparator) {
    checkNotBound();
    // Lists of zero or one element fire nothing. The backing list itself is passed as pred and
    // then as succ, so each event shows its contents at that moment.
    if (size() > 1) {
      fireCollectionChange(ListCollectionChange.WILL_SORT, list, null);
      sortElements(comparator);
      fireCollectionChange(ListCollectionChange.SORTED, null, list);
    }
    return this;
  }

  @NotNull
  @Override
  public W_ObservableList<E> reverse() {
    checkNotBound();
    // Same guard and event shape as sort: nothing fires for fewer than two elements.
    if (size() > 1) {
      fireCollectionChange(ListCollectionChange.WILL_REVERSE, list, null);
      reverseElements();
      fireCollectionChange(ListCollectionChange.REVERSED, null, list);
    }
    return this;
  }

  @Override
  public WList<E> order(@NotNull IIntList reservoir) {
    // Unlike sort, there is no size guard, so even an empty list fires the sort events.
    checkNotBound();
    // Reported as a sort, so mirrors take the new order over.
    fireCollectionChange(ListCollectionChange.WILL_SORT, list, null);
    fireChange(ListChange.WILL_SORT, -1, -1, null, null);
    list.order(reservoir);
    fireChange(ListChange.SORTED, -1, -1, null, null);
    fireCollectionChange(ListCollectionChange.SORTED, null, list);
    return this;
  }

  @Override
  public final W_ObservableList<E> clear() {
    checkNotBound();
    // A snapshot of all elements goes to the collection listeners, then elements are removed from
    // the end, each with its own WILL_REMOVE and REMOVED pair, so no index shifts during the loop.
    if (isPresent()) {
      IList<E> rem = IList.ofAll(this);
      fireCollectionChange(ListCollectionChange.WILL_CLEAR, rem, null);
      while (isPresent()) {
        int index = size() - 1;
        E elem = get(index);
        fireChange(ListChange.WILL_REMOVE, index, -1, elem, null);
        list.extractAt(index);
        fireChange(ListChange.REMOVED, index, -1, elem, null);
      }
      fireCollectionChange(ListCollectionChange.CLEARED, rem, null);
    }
    return this;
  }

  @Override
  public WList<E> reset(@NotNull ObjectIterable<E> objects) {
    // The new content is copied first, then replaces the old through clear and injectAll, so
    // listeners see each change.
    IList<E> content = IList.ofAll(objects);
    clear();
    injectAll(content);
    return this;
  }

  @Override
  public <SOURCE> WList<E> apply(@NotNull ListChangeEvent<SOURCE> sourceEvent, @NotNull Function<SOURCE, E> updater,
                                 @Nullable Function<Update<SOURCE>, Update<E>> updateMapper) {
    // Applied to a copy, which reset then brings in with its events.
    WList<E> result = WList.ofAll(this);
    result.apply(sourceEvent, updater, updateMapper);
    return reset(result);
  }

  @Override
  public WList<E> fireUpdatedAt(int index, @NotNull Update<E> update) {
    // Passed straight to the backing list, so neither kind of listener on this list is called.
    list.fireUpdatedAt(index, update);
    return this;
  }

  @Override
  public final W_ObservableList<E> trimToSize() {
    // Only storage changes, not the contents, so no events fire.
    list.trimToSize();
    return this;
  }

  // mirrors a change of the bound list into this list
  private void onListChange(R_ObservableList<E> originList, ListChange change, int oldIndex, int newIndex, E pred, E succ) {
    assert boundList == originList;
    switch(change) {

      case ADDED:
        insertElement(newIndex, succ);
        break;

      case REPLACED:
        replaceElement(oldIndex, succ);
        break;

      case MOVED:
        moveElement(oldIndex, newIndex, 1);
        break;

      case REMOVED:
        extractElementAt(oldIndex);
        break;

      case REVERSED:
      case SORTED:
        clearElements();
        int index = 0;
        for(E elem : boundList) {
          insertElement(index++, elem);
        }
        break;
    }

  }

  private void onCollectionChange(R_ObservableList<E> originList, ListCollectionChange change,
                                  ObjectIterable<? extends E> pred, ObjectIterable<? extends E> succ) {
    // Forwards the bound list's whole-operation events unchanged, so collection listeners here see
    // what happened there.
    assert boundList == originList;
    fireCollectionChange(change, pred, succ);
  }

  private void insertElement(int index, E obj) {
    // Every backing-list insert goes through here, so each one has a WILL_ADD and ADDED pair with
    // oldIndex -1.
    fireChange(ListChange.WILL_ADD, -1, index, null, obj);
    list.injectAt(index, obj);
    fireChange(ListChange.ADDED, -1, index, null, obj);
  }

  /**
   * Removals report newIndex -1 and carry the removed element as pred.
   */
  private void extractElementAt(int index) {
    E elem = get(index);
    fireChange(ListChange.WILL_REMOVE, index, -1, elem, null);
    list.extractAt(index);
    fireChange(ListChange.REMOVED, index, -1, elem, null);
  }

  private void replaceElement(int index, E replacement) {
    E staleElement = get(index);
    fireChange(ListChange.WILL_REPLACE, index, index, staleElement, replacement);
    list.replaceAt(index, replacement);
    fireChange(ListChange.REPLACED, index, index, staleElement, replacement);
  }

  private void moveElement(int oldIndex, int newIndex, int span) {
    E elem = get(oldIndex);
    // The moved element is passed as both pred and succ.
    fireChange(ListChange.WILL_MOVE, oldIndex, newIndex, elem, elem);
    list.move(oldIndex, newIndex, span);
    fireChange(ListChange.MOVED, oldIndex, newIndex, elem, elem);
  }

  private void sortElements(Comparator<? super E> cmp) {
    // Sort and reverse report both indices as -1 and no elements, since they affect the whole
    // list.
    fireChange(ListChange.WILL_SORT, -1, -1, null, null);
    list.sort(cmp);
    fireChange(ListChange.SORTED, -1, -1, null, null);
  }

  private void reverseElements() {
    fireChange(ListChange.WILL_REVERSE, -1, -1, null, null);
    list.reverse();
    fireChange(ListChange.REVERSED, -1, -1, null, null);
  }

  private void clearElements() {
    // Removing from the end means each removal shifts no remaining index.
    while(!isEmpty()) {
      extractElementAt(size() - 1);
    }
  }

  private void checkNotBound() {
    // A plain assert, so with assertions disabled the call proceeds even while bound.
    assert boundList == null : "list is bound";
  }

  private void checkBound() {
    assert boundList != null : "list is not bound";
  }
}
