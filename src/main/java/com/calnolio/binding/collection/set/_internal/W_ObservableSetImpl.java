/*
 * Observable set backed by a plain WSet. Each mutating method brackets its change with a WILL_
 * event and a done collection event, and every single insertion or removal goes through addElement
 * or removeElement, which bracket it with per-element events. Collection listeners therefore see
 * one event pair per operation, while change listeners see one pair per element. bindTo copies a
 * reference set and then mirrors it by listening to it. While bound, the content follows only the
 * reference set's per-element ADDED and REMOVED events, and its collection events are forwarded as
 * this set's own.
 */
package com.calnolio.binding.collection.set._internal;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.set.SetChangeEvent;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetChange;
import com.calnolio.binding.collection.set.SetChangeListener;
import com.calnolio.binding.collection.set.SetCollectionChange;
import com.calnolio.binding.collection.set.SetCollectionChangeListener;
import com.calnolio.binding.collection.set.W_ObservableSet;

import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Default implementation of {@link W_ObservableSet}.
 */
public final class W_ObservableSetImpl<E> extends ObservableSetBase<E> implements W_ObservableSet<E> {

    /**
     * The method references are kept so unbind can remove exactly the objects bindTo registered. A
     * fresh this::onSetChange would be a different object.
     */
    private transient SetChangeListener<E> changeListener;
    private transient SetCollectionChangeListener<E> collectionListener;

    private final WSet<E> elements;
    /**
     * Non-null exactly while the set is bound; isBound and both assertions read this field.
     */
    private R_ObservableSet<E> boundSet = null;

    public W_ObservableSetImpl() {
        this.elements = WSet.of();
    }

    public W_ObservableSetImpl(final ObjectIterable<? extends E> setToCopy) {
        this.elements = WSet.ofAll(setToCopy);
    }

    /**
     * Binds the reference set to this set.
     * <p>
     * This set will now propagate all changes of the reference set to its value. This set is
     * now read-only and has to be unbound to allow for actual change.
     * <p>
     * Must not be called while this set is already bound.
     */
    @Override
    public final void bindTo(final R_ObservableSet<E> referenceSet) {
        assertUnbound();
        // The content is replaced before boundSet is assigned, because clear and inject assert
        // that the set is unbound. The clear and each inject emit events to this set's own
        // listeners.
        this.clear();                                       // clear set thus we apply an empty change
        for (final E ref : referenceSet) { this.inject(ref); }
        this.changeListener = this::onSetChange;
        this.collectionListener = this::onSetCollectionChange;
        this.boundSet = referenceSet;
        // Subscribing after the copy means only later changes of the reference set arrive here.
        this.boundSet.addChangeListener(this.changeListener);
        this.boundSet.addCollectionListener(this.collectionListener);
    }

    /**
     * Unbinds this {@link W_ObservableSet} from its reference set.
     * <p>
     * Must only be called while this set is bound.
     */
    @Override
    public final void unbind() {
        assertBound();
        // Removes the same listener objects that bindTo stored, then drops them so this set no
        // longer references the reference set.
        this.boundSet.removeChangeListener(this.changeListener);
        this.boundSet.removeCollectionListener(this.collectionListener);
        this.collectionListener = null;
        this.changeListener = null;
        this.boundSet = null;
    }

    @Override
    public final boolean isBound() {
        return this.boundSet != null;
    }

    @Override
    @NotNull
    public final ObjectIterator<E> iterator() {
        return this.elements.iterator();
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    @Override public final boolean contains(@NotNull final E element) {
        return this.elements.contains(element);
    }

    @Override
    public final W_ObservableSet<E> inject(@NotNull final E element) {
        this.assertUnbound();
        // The collection events carry a one-element list as the added elements and null as the
        // removed ones.
        this.notifyCollectionChange(SetCollectionChange.WILL_ADD, null, IList.of(element));
        this.addElement(element);
        this.notifyCollectionChange(SetCollectionChange.ADDED, null, IList.of(element));
        return this;
    }

    @Override
    public final W_ObservableSet<E> present(@NotNull final E element) {
        // Only an absent element leads to inject, so a present element produces no events.
        if (!this.contains(element)) {
            this.inject(element);
        }
        return this;
    }

    @Override
    public final W_ObservableSet<E> injectAll(final ObjectIterable<? extends E> elements) {
        this.assertUnbound();
        // Events are sent only when elements.isPresent() holds, and both events carry the caller's
        // iterable itself rather than a copy.
        if (elements.isPresent()) {
            this.notifyCollectionChange(SetCollectionChange.WILL_ADD, null, elements);
            elements.forEach(this::addElement);
            this.notifyCollectionChange(SetCollectionChange.ADDED, null, elements);
        }

        return this;
    }

    @Override public final W_ObservableSet<E> presentAll(final ObjectIterable<? extends E> elements) {
        for (final E e : elements) {
            this.present(e);
        }
        return this;
    }

    @Override
    public WSet<E> extractAll(final ObjectIterable<? extends E> elements) {
        this.assertUnbound();
        // Every element is checked before any removal, so a missing one throws
        // NoSuchElementException and nothing is removed.
        for (final E e : elements) {
            if(!this.contains(e)) {
                throw new NoSuchElementException(e.toString());
            }
        }
        return this.absentAll(elements);
    }

    @Override
    public WSet<E> absentAll(@NotNull final ObjectIterable<? extends E> elements) {
        this.assertUnbound();
        // The contained elements are copied so listeners see the same list in both events, and
        // each is removed through removeElement, so per-element events fire too.
        final IList<E> list = IList.ofAll(elements.filter(this::contains));
        this.notifyCollectionChange(SetCollectionChange.WILL_REMOVE, list, null);
        for (E e : list) {
            // The recheck skips a repeated input element. For example, input [a, a] with a present
            // can give list [a, a], and only the first a is removed.
            if (this.contains(e)) {
                this.removeElement(e);
            }
        }
        this.notifyCollectionChange(SetCollectionChange.REMOVED, list, null);
        return this;
    }

    @Override
    public W_ObservableSet<E> extract(@NotNull final E element) {
        this.assertUnbound();
        // The element is removed without a presence check; absent() is the variant that checks
        // first.
        final IList<E> list = IList.of(element);
        this.notifyCollectionChange(SetCollectionChange.WILL_REMOVE, list, null);
        this.removeElement(element);
        this.notifyCollectionChange(SetCollectionChange.REMOVED, list, null);
        return this;
    }

    @Override
    public final W_ObservableSet<E> absent(@NotNull final E element) {
        if (contains(element)) {
            this.extract(element);
        }
        return this;
    }

    @Override
    public final W_ObservableSet<E> extractIf(@NotNull final Predicate<? super E> predicate) {
        this.assertUnbound();
        if (this.isPresent()) {
            // The matches are copied into a list before anything is removed, so the set is not
            // modified while filter's result is being read.
            final IList<E> extractFilter = IList.ofAll(this.filter(predicate));
            if(extractFilter.isPresent()) {
                this.notifyCollectionChange(SetCollectionChange.WILL_REMOVE, extractFilter, null);
                extractFilter.forEach(this::removeElement);
                this.notifyCollectionChange(SetCollectionChange.REMOVED, extractFilter, null);
            }
        }
        return this;
    }

    @Override
    public final W_ObservableSet<E> clear() {
        this.assertUnbound();
        if (this.isPresent()) {
            // Snapshot of the current elements. It is both the event payload and what the loop
            // iterates, so the removals never touch the collection being iterated.
            final IList<E> cleared = IList.ofAll(this);
            this.notifyCollectionChange(SetCollectionChange.WILL_CLEAR, cleared, null);
            for (E element : cleared) {
                this.removeElement(element);
            }
            this.notifyCollectionChange(SetCollectionChange.CLEARED, cleared, null);
        }
        return this;
    }

    public boolean presentReturningWasAbsent(@NotNull final E element) {
        // The result reflects membership before the call. For example, adding an element that is
        // already present returns false and emits nothing.
        final boolean wasPresent = contains(element);
        present(element);
        return !wasPresent;
    }

    public boolean absentReturningWasPresent(@NotNull final E element) {
        final boolean wasPresent = contains(element);
        absent(element);
        return wasPresent;
    }

    @Override public WSet<E> replace(@NotNull final E oldValue, @NotNull final E newValue) {
        this.assertUnbound();
        // Both WILL_ events come before any change, and both done events follow both changes, so
        // listeners see the whole replacement as one step in each phase.
        this.notifyCollectionChange(SetCollectionChange.WILL_REMOVE, IList.of(oldValue), null);
        this.notifyCollectionChange(SetCollectionChange.WILL_ADD, null, IList.of(newValue));
        this.removeElement(oldValue);
        this.addElement(newValue);
        this.notifyCollectionChange(SetCollectionChange.REMOVED, IList.of(oldValue), null);
        this.notifyCollectionChange(SetCollectionChange.ADDED, null, IList.of(newValue));
        return this;
    }


    @Override
    public WSet<E> reset(@NotNull final ObjectIterable<E> newContent) {
        this.assertUnbound();
        // The new content is copied first, then replaces the old through clear and presentAll, so
        // every removal and addition is sent as events.
        final IList<E> content = IList.ofAll(newContent);
        // If newContent is this set or is backed by it, clear would empty it before presentAll
        // reads it, so the copy taken above is what gets added.
        this.clear();
        this.presentAll(content);
        return this;
    }

    @Override public <SOURCE> WSet<E> apply(@NotNull final SetChangeEvent<SOURCE> event, @NotNull final Function<SOURCE, E> mapping) {
        this.assertUnbound();
        // Applied to a copy, which reset then brings in with its events.
        final WSet<E> result = WSet.ofAll(this);
        result.apply(event, mapping);
        // Because reset clears everything and re-adds, even elements the event left untouched are
        // removed and added again, with events.
        return this.reset(result);
    }

    //region bind behaviour
    private void assertUnbound() {
        // Java assert is used, so the check runs only when assertions are enabled.
        assert this.boundSet == null : "set is bound";
    }

    private void assertBound() {
        assert this.boundSet != null : "set is not bound";
    }

    private void onSetChange(final R_ObservableSet<E> set, final SetChange change, final E removedElement, final E addedElement) {
        assert this.boundSet == set;
        switch (change) {
            // Only completed events are mirrored; WILL_ADD and WILL_REMOVE fall through the
            // switch. Each mirrored element passes through addElement or removeElement, so this
            // set's own change listeners get both the WILL_ event and the done event.
            case ADDED: this.addElement(addedElement); break;
            case REMOVED: this.removeElement(removedElement); break;
        }
    }

    private void onSetCollectionChange(final R_ObservableSet<E> set, final SetCollectionChange change, final ObjectIterable<? extends E> removedElements, final ObjectIterable<? extends E> addedElements) {
        assert this.boundSet == set;
        // Collection events are relayed with the same kind and iterables, but with this set as the
        // origin, because notifyCollectionChange passes this.
        this.notifyCollectionChange(change, removedElements, addedElements);
    }
    //endregion

    //region listener handling
    private void removeElement(final E element) {
        this.notifySetChange(SetChange.WILL_REMOVE, element,  null);
        // The backing set changes between the two events, so WILL_REMOVE listeners still find the
        // element contained and REMOVED listeners no longer do.
        this.elements.extract(element);
        this.notifySetChange(SetChange.REMOVED, element,  null);
    }

    private void addElement(final E element) {
        this.notifySetChange(SetChange.WILL_ADD, null,  element);
        // As with removal, WILL_ADD listeners see the set without the element and ADDED listeners
        // see it with the element.
        this.elements.inject(element);
        this.notifySetChange(SetChange.ADDED, null,  element);
    }
    //endregion
}
