/*
 * Bindings over an R_ObservableList for emptiness, size, and whether it contains a fixed value or
 * the current value of an ObservableObject. Each class computes its value in validateValue and, on
 * a ListChange, calls invalidate only for change types that can alter that value. They subscribe
 * to the list, and to the watched object, when their first listener arrives and unsubscribe when
 * the last one leaves, so an unobserved binding keeps no listener registered on the list.
 */
package com.calnolio.binding.collection.list._internal;

import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;

import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.R_InvalidatableBoolean;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.InvalidatableInt;
import ln.base_binding.object.ObservableObject;
import ln.base_util.EqualsAndHashCodeUtil;

public final class ObservableListBindings {

    /**
     * Holder for the nested classes only; the constructor throws, so even a reflective call cannot
     * create an instance.
     */
    private ObservableListBindings() {
        throw new AssertionError();
    }

    public static final class ObserveIsEmpty<E> extends R_InvalidatableBoolean implements BooleanBinding, ListChangeListener<E> {

        private final R_ObservableList<E> list;

        public ObserveIsEmpty(R_ObservableList<E> list) {
            this.list = list;
        }

        @Override
        protected boolean validateValue() {
            return list.isEmpty();
        }

        @Override
        public void change(R_ObservableList source, ListChange changeType, int startIndex, int endIndex, Object oldValue, Object newValue) {
            // Emptiness can flip only when an add leaves exactly one element. Example: adding to
            // an empty list gives size 1 and invalidates; adding to a list of 3 gives size 4 and
            // does not.
            if (changeType == ListChange.ADDED &&
                    list.size() == 1) {
                invalidate();
            }
            // The other flip: a remove that leaves the list empty, such as removing the last of 1
            // element.
            if (changeType == ListChange.REMOVED &&
                    list.size() == 0) {
                invalidate();
            }
        }

        /**
         * Registers on the list only while this binding has listeners of its own, so it stops
         * receiving changes once unobserved.
         */
        @Override
        protected void handleFirstListenerAdded() {
            this.list.addChangeListener(this);
        }

        /**
         * Pairs with handleFirstListenerAdded, so the list holds this binding exactly while it is
         * observed.
         */
        @Override
        protected void handleLastListenerRemoved() {
            this.list.removeChangeListener(this);
        }

    }

    public static final class ObserveSize<E> extends InvalidatableInt implements IntBinding, ListChangeListener<E> {

        private final R_ObservableList<E> list;

        public ObserveSize(R_ObservableList<E> list) {
            this.list = list;
        }

        @Override
        protected int validateValue() {
            return list.size();
        }

        @Override
        public void change(R_ObservableList source, ListChange changeType, int startIndex, int endIndex, Object oldValue, Object newValue) {
            // Only adds and removes change the count; REPLACED, MOVED, REVERSED and SORTED keep
            // it, and every WILL_ type is ignored.
            if (changeType == ListChange.ADDED ||
                    changeType == ListChange.REMOVED) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.list.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.list.removeChangeListener(this);
        }
    }

    public static final class ObserveContainsConstant<E> extends R_InvalidatableBoolean implements BooleanBinding, ListChangeListener<E> {

        private final R_ObservableList<E> list;
        private final E value;

        public ObserveContainsConstant(R_ObservableList<E> list, E value) {
            this.list = list;
            this.value = value;
        }

        @Override
        protected boolean validateValue() {
            return list.contains(value);
        }

        @Override
        public void change(R_ObservableList<E> source, ListChange changeType, int startIndex, int endIndex, E oldValue, E newValue) {
            // Invalidates only when the changed element equals value: an added newValue, a removed
            // oldValue, or either side of a replacement. Because equals is called on value, a null
            // value throws NullPointerException here.
            if ((changeType == ListChange.ADDED &&
                    value.equals(newValue)) ||
                    (changeType == ListChange.REPLACED &&
                            (value.equals(oldValue) || value.equals(newValue))) ||
                    (changeType == ListChange.REMOVED &&
                            value.equals(oldValue))) {
                invalidate();
            }
        }

        @Override
        protected void handleFirstListenerAdded() {
            this.list.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.list.removeChangeListener(this);
        }
    }

    public static final class ObserveContains<E> extends R_InvalidatableBoolean implements BooleanBinding, ListChangeListener<E>, ValueChangeListener<E> {

        private final R_ObservableList<E> list;
        private final ObservableObject<E> object;

        public ObserveContains(R_ObservableList<E> list, ObservableObject<E> object) {
            this.list = list;
            this.object = object;
        }

        @Override
        protected boolean validateValue() {
            // A null current value is reported as not contained without asking the list.
            E value = object.get();
            return value != null &&
                    list.contains(value);
        }

        @Override
        public void change(R_ObservableList<E> source, ListChange changeType, int startIndex, int endIndex, E oldValue, E newValue) {
            // Read at change time, so the comparison uses the value being searched for at that
            // moment, not the one last validated.
            E current = object.get();
            if ((changeType == ListChange.ADDED &&
                    EqualsAndHashCodeUtil.equals(current, newValue)) ||
                    (changeType == ListChange.REPLACED &&
                            (EqualsAndHashCodeUtil.equals(current, oldValue) ||
                                    EqualsAndHashCodeUtil.equals(current, newValue))) ||
                    (changeType == ListChange.REMOVED &&
                            EqualsAndHashCodeUtil.equals(current, oldValue))) {
                invalidate();
            }
        }

        @Override
        public void changed(ObservableValue<E> observable, E oldValue, E newValue) {
            // Any change of the watched value can change containment, so every such change
            // invalidates without comparing.
            invalidate();
        }

        @Override
        protected void handleFirstListenerAdded() {
            // Both sources matter: the list for membership changes and the object for the value
            // searched for; handleLastListenerRemoved detaches both together.
            this.list.addChangeListener(this);
            this.object.addChangeListener(this);
        }

        @Override
        protected void handleLastListenerRemoved() {
            this.list.removeChangeListener(this);
            this.object.removeChangeListener(this);
        }
    }

}
