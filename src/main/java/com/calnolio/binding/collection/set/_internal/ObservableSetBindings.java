/*
 * Lazy bindings over an observable set. Each class computes its value in validateValue from the
 * set's current state and, as a SetChangeListener, calls invalidate only when an element event
 * could change that value. A binding subscribes to the set when its own first listener arrives and
 * unsubscribes when its last one leaves, so the set holds no reference to a binding that nobody
 * observes. ObserveContains also follows a second source, the observable that holds the element
 * being looked up, and subscribes to both together.
 */
package com.calnolio.binding.collection.set._internal;

import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetChange;
import com.calnolio.binding.collection.set.SetChangeListener;

import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.R_InvalidatableBoolean;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.InvalidatableInt;
import ln.base_binding.object.ObservableObject;
import ln.base_util.EqualsAndHashCodeUtil;

/**
 * Internal utility class providing bindings based on observable sets. Each binding registers itself
 * as a {@link SetChangeListener} on the observed set while it has listeners of its own.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ObservableSetBindings {

    // Private, so the class serves only as a holder for the nested binding types.
    private ObservableSetBindings() {
        // utility class -> can not instantiate
    }

    /**
     * Does check if the set is empty by using a change watcher binding making efficient
     * use of change events to invalidate.
     */
    public static final class ObserveIsEmpty<E> extends R_InvalidatableBoolean
            implements BooleanBinding, SetChangeListener<E> {

        private final R_ObservableSet<E> set;

        public ObserveIsEmpty(final R_ObservableSet<E> set) {
            this.set = set;
        }

        /**
         * The set is asked directly each time the binding is validated after an invalidation.
         */
        @Override protected boolean validateValue() {
            return this.set.isEmpty();
        }

        @Override public void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement) {
            // The size is read after the event. An ADDED that leaves size 1 means the set went
            // from empty to non-empty, and a REMOVED that leaves 0 means it just became empty. Any
            // other add or remove keeps isEmpty unchanged, so nothing is invalidated. WILL_ events
            // fail both checks because only ADDED and REMOVED are matched.
            if (change == SetChange.ADDED && this.set.size() == 1) {
                this.invalidate();
            }
            if (change == SetChange.REMOVED && this.set.size() == 0) {
                this.invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            // Subscribing lazily means the set references this binding only while someone observes
            // it.
            this.set.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.set.removeChangeListener(this);
        }
    }

    /**
     * Binding which efficiently tracks bound set's size using change events.
     */
    public static final class ObserveSize<E> extends InvalidatableInt implements IntBinding, SetChangeListener<E> {

        private final R_ObservableSet<E> set;

        public ObserveSize(final R_ObservableSet<E> set) {
            this.set = set;
        }

        @Override protected int validateValue() {
            return this.set.size();
        }

        @Override public void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement) {
            // Any completed add or remove can change the size, so every ADDED or REMOVED
            // invalidates. WILL_ADD and WILL_REMOVE are ignored because the set has not changed
            // yet.
            if (change.happened()) {
                this.invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.set.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.set.removeChangeListener(this);
        }
    }

    /**
     * Observes if the bound set contains the given fixed {@code element}.
     */
    public static final class ObserveContainsConstant<E> extends R_InvalidatableBoolean implements BooleanBinding, SetChangeListener<E> {

        private final R_ObservableSet<E> set;
        private final E element;

        public ObserveContainsConstant(final R_ObservableSet<E> set, final E element) {
            this.set = set;
            this.element = element;
        }

        @Override protected boolean validateValue() {
            return this.set.contains(this.element);
        }

        @Override public void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement) {
            // Only a completed event whose removed or added element equals the fixed element can
            // change the answer. For example, with element "a", ADDED of "b" is ignored while
            // REMOVED of "a" invalidates. The fixed element is the receiver of equals, and the
            // event's empty side (removed on an add, added on a remove) is only passed as its
            // argument.
            if (change.happened() && (this.element.equals(removedElement) || this.element.equals(addedElement))) {
                this.invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.set.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.set.removeChangeListener(this);
        }
    }

    /**
     * Observes if the bound set contains the content of the {@link ObservableObject}
     * {@code observable}.
     */
    public static final class ObserveContains<E> extends R_InvalidatableBoolean implements BooleanBinding, SetChangeListener<E>, ValueChangeListener<E> {

        private final R_ObservableSet<E> set;
        private final ObservableObject<E> observable;

        public ObserveContains(final R_ObservableSet<E> set, final ObservableObject<E> observable) {
            this.set = set;
            this.observable = observable;
        }

        @Override protected boolean validateValue() {
            final E value = this.observable.get();
            // A null value counts as not contained, and the set is not asked.
            return value != null && this.set.contains(value);
        }

        @Override public void change(final R_ObservableSet<E> observableSet, final SetChange change, final E removedElement, final E addedElement) {
            // The current value is compared null-tolerantly with both event elements. An event
            // matching neither, or any WILL_ event, leaves the binding valid.
            final E value = this.observable.get();
            if (change.happened()) {
                if (EqualsAndHashCodeUtil.equals(value, removedElement) || EqualsAndHashCodeUtil.equals(value, addedElement)) {
                    this.invalidate();
                }
            }
        }

        @Override public void changed(final ObservableValue<E> observableValue, final E oldValue, final E newValue) {
            // Any change of the looked-up value invalidates, whatever the old and new values are,
            // because membership must be checked again for the new one.
            this.invalidate();
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.set.addChangeListener(this);
            // Both sources are subscribed here and both are unsubscribed in
            // handleLastListenerRemoved.
            this.observable.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.set.removeChangeListener(this);
            this.observable.removeChangeListener(this);
        }
    }
}
