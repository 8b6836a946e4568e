/*
 * Collects binding types that derive one observable from the value of another. The
 * Observable*Binding classes handle a source whose value maps to a nested observable: they listen
 * for changes of the source and for invalidations of the current child, and on each source change
 * move the child subscription from the old child to the new one before invalidating. They add
 * these subscriptions in doInit and drop them in doDispose. The remaining classes apply a plain
 * function to the single argument handed to their base class and read it back at index 0.
 */
package ln.base_binding.object;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.AbstractFloatBinding;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.AbstractDoubleBinding;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.function.LNFunction;
import ln.base_binding.function.NullSafeFunction;
import ln.base_binding.function.ToBooleanFunction;
import ln.base_binding.function.ToDoubleFunction;
import ln.base_binding.function.ToFloatFunction;
import ln.base_binding.function.ToIntFunction;
import ln.base_binding.int32.AbstractIntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_binding.notnull.AbstractNotNullBinding;
import ln.base_binding.notnull.ObservableNotNull;
import ln.base_binding.nullable.ObservableNullable;

import org.jetbrains.annotations.NotNull;

/**
 * Utility for the implementation of boxed observables.
 */
public final class Boxed {

    /**
     * Throwing here means no instance can be created, even through reflection; the class only
     * groups the nested binding types.
     */
    private Boxed() { throw new AssertionError(); }

    /**
     * Reaches a boolean observable through the source value; the result is false whenever the
     * source is null or maps to no child.
     */
    public static class ObservableBooleanBinding<T> extends AbstractBooleanBinding implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, R_ObservableBoolean> mapper;

        public ObservableBooleanBinding(ObservableValue<T> from, LNFunction<T, R_ObservableBoolean> function) {
            super(from);
            this.source = from;
            // A null source value maps to no child, so function never sees null.
            this.mapper = it -> it == null ? null : function.apply(it);
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            // Old and new values are mapped again here, so function is expected to return the same
            // child for the same input; otherwise the removal targets an observable that this
            // binding never subscribed to.
            R_ObservableBoolean oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            R_ObservableBoolean newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            // Invalidation follows the resubscription, so the next compute reads the new child and
            // later changes of that child reach this binding.
            markInvalid();
        }

        @Override
        protected final boolean compute() {
            R_ObservableBoolean child = mapper.apply(source.getValueAsObject());
            // For example, a null source gives no child and thus false; a child that is true gives
            // true.
            return child != null && child.isTrue();
        }

        @Override
        protected final void doInit() {
            // Subscribes to the source first, then to the child derived from its current value;
            // doDispose undoes both in the same order.
            source.addChangeListener(this);
            R_ObservableBoolean child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            // The child is looked up from the current source value, which is the one the last
            // change event subscribed to.
            R_ObservableBoolean child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Follows the same subscription scheme as the boolean variant, for float children.
     */
    public static class ObservableFloatBinding<T> extends AbstractFloatBinding implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, ObservableFloat> mapper;

        public ObservableFloatBinding(ObservableValue<T> from, LNFunction<T, ObservableFloat> function) {
            super(from);
            this.source = from;
            this.mapper = it -> it == null ? null : function.apply(it);
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            ObservableFloat oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            ObservableFloat newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            markInvalid();
        }

        @Override
        protected final float compute() {
            ObservableFloat child = mapper.apply(source.getValueAsObject());
            // A null source or a missing child yields 0.
            return child == null ? 0 : child.get();
        }

        @Override
        protected final void doInit() {
            source.addChangeListener(this);
            ObservableFloat child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            ObservableFloat child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Follows the same subscription scheme as the boolean variant, for double children.
     */
    public static class ObservableDoubleBinding<T> extends AbstractDoubleBinding implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, ObservableDouble> mapper;

        public ObservableDoubleBinding(ObservableValue<T> from, LNFunction<T, ObservableDouble> function) {
            super(from);
            this.source = from;
            this.mapper = it -> it == null ? null : function.apply(it);
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            ObservableDouble oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            ObservableDouble newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            markInvalid();
        }

        @Override
        protected final double compute() {
            ObservableDouble child = mapper.apply(source.getValueAsObject());
            // A null source or a missing child yields 0.0.
            return child == null ? 0.0 : child.get();
        }

        @Override
        protected final void doInit() {
            source.addChangeListener(this);
            ObservableDouble child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            ObservableDouble child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Follows the same subscription scheme as the boolean variant, for int children.
     */
    public static class ObservableIntBinding<T> extends AbstractIntBinding implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, ObservableInt> mapper;

        public ObservableIntBinding(ObservableValue<T> from, LNFunction<T, ObservableInt> function) {
            super(from);
            this.source = from;
            this.mapper = it -> it == null ? null : function.apply(it);
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            ObservableInt oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            ObservableInt newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            markInvalid();
        }

        @Override
        protected final int compute() {
            ObservableInt child = mapper.apply(source.getValueAsObject());
            // A null source or a missing child yields 0.
            return child == null ? 0 : child.get();
        }

        @Override
        protected final void doInit() {
            source.addChangeListener(this);
            ObservableInt child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            ObservableInt child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Built on AbstractObjectBinding, so doInit runs when the first listener is added and
     * doDispose when the last one is removed; super(from) also subscribes this binding to the
     * source's invalidations, alongside the change listener that doInit adds.
     */
    public static class ObservableObjectBinding<T, V> extends AbstractObjectBinding<V> implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, ObservableValue<V>> mapper;

        public ObservableObjectBinding(ObservableValue<T> from, LNFunction<T, ObservableNullable<V>> function) {
            super(from);
            this.source = from;
            // The mapper widens the function's ObservableNullable result to ObservableValue, which
            // is all the subscription and value lookup need.
            this.mapper = x -> x == null ? null : function.apply(x);
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            ObservableValue<V> oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            ObservableValue<V> newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            markInvalid();
        }

        @Override
        protected final V compute() {
            ObservableValue<V> child = mapper.apply(source.getValueAsObject());
            // A null source or a missing child yields null; otherwise the child's value is
            // returned as is.
            return child == null ? null : child.getValueAsObject();
        }

        @Override
        protected final void doInit() {
            source.addChangeListener(this);
            ObservableValue<V> child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            ObservableValue<V> child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Package-private, unlike its siblings; the default value stands in whenever there is no
     * child.
     */
    @SuppressWarnings("WeakerAccess")
    static class ObservableNotNullBinding<T, V> extends AbstractNotNullBinding<V> implements ValueChangeListener<T>, InvalidationListener {

        private final ObservableValue<T> source;
        private final LNFunction<T, ObservableNotNull<V>> mapper;
        @NotNull
        private final V defaultValue;

        ObservableNotNullBinding(ObservableValue<T> from, LNFunction<T, ObservableNotNull<V>> function, @NotNull V defaultValue) {
            super(from);
            this.source = from;
            this.mapper = x -> x == null ? null : function.apply(x);
            this.defaultValue = defaultValue;
        }

        @Override
        public void changed(ObservableValue<T> observable, T oldValue, T newValue) {
            ObservableValue<V> oldChild = mapper.apply(oldValue);
            if (oldChild != null) oldChild.removeInvalidationListener(this);
            ObservableValue<V> newChild = mapper.apply(newValue);
            if (newChild != null) newChild.addInvalidationListener(this);
            markInvalid();
        }

        @Override
        protected final V compute() {
            ObservableNotNull<V> mapResult = mapper.apply(source.getValueAsObject());
            // For example, with default 7, a null source yields 7, and a child holding 3 yields 3.
            return mapResult == null ? defaultValue : mapResult.getValueAsObject();
        }

        @Override
        protected final void doInit() {
            source.addChangeListener(this);
            ObservableValue<V> child = mapper.apply(source.getValueAsObject());
            if (child != null) child.addInvalidationListener(this);
        }

        @Override
        protected final void doDispose() {
            source.removeChangeListener(this);
            ObservableValue<V> child = mapper.apply(source.getValueAsObject());
            if (child != null) child.removeInvalidationListener(this);
        }

    }

    /**
     * Applies the function directly to the source value, with no nested observable involved.
     */
    public static class BooleanBinding<T> extends AbstractBooleanBinding {

        private final ToBooleanFunction<T> function;

        public BooleanBinding(ObservableValue<T> source, ToBooleanFunction<T> function) {
            super(source);
            this.function = function;
        }

        @Override
        protected final boolean compute() {
            // The unchecked cast holds because the constructor passed the typed source as the only
            // argument; a null source value reaches the function unchanged.
            return function.apply((T) getArgAsObject(0));
        }

    }

    public static class FloatBinding<T> extends AbstractFloatBinding {

        private final ToFloatFunction<T> function;

        public FloatBinding(ObservableValue<T> source, ToFloatFunction<T> function) {
            super(source);
            this.function = function;
        }

        @Override
        protected final float compute() {
            // Index 0 is the only argument, the source given to the constructor.
            return function.apply((T) getArgAsObject(0));
        }

    }

    public static class DoubleBinding<T> extends AbstractDoubleBinding {

        private final ToDoubleFunction<T> function;

        public DoubleBinding(ObservableValue<T> source, ToDoubleFunction<T> function) {
            super(source);
            this.function = function;
        }

        @Override
        protected final double compute() {
            // Index 0 is the only argument, the source given to the constructor.
            return function.apply((T) getArgAsObject(0));
        }

    }

    public static class IntBinding<T> extends AbstractIntBinding {

        private final ToIntFunction<T> function;

        public IntBinding(ObservableValue<T> source, ToIntFunction<T> function) {
            super(source);
            this.function = function;
        }

        @Override
        protected final int compute() {
            // Index 0 is the only argument, the source given to the constructor.
            return function.apply((T) getArgAsObject(0));
        }

    }

    public static class ObjectBinding<T, V> extends AbstractObjectBinding<V> {

        private final LNFunction<T, V> function;

        public ObjectBinding(ObservableValue<T> source, LNFunction<T, V> function) {
            super(source);
            this.function = function;
        }

        @Override
        protected final V compute() {
            // The function's result is returned as is, including null.
            return function.apply((T) getArgAsObject(0));
        }

    }

    @SuppressWarnings("WeakerAccess")
    public static class NotNullBinding<T, V> extends AbstractNotNullBinding<V> {

        private final LNFunction<T, V> function;
        private final @NotNull V defaultValue;

        public NotNullBinding(ObservableValue<T> source, LNFunction<T, V> function, @NotNull V defaultValue) {
            super(source);
            this.function = function;
            this.defaultValue = defaultValue;
        }

        @NotNull
        @Override
        protected V compute() {
            // Two cases fall back to the default: with default 0, a null source returns 0 without
            // calling function, a function result of null also returns 0, and a result of 5
            // returns 5.
            Object o = getArgAsObject(0);
            if (o == null) return defaultValue;
            V computed = function.apply((T) o);
            return computed == null
                    ? defaultValue
                    : computed;
        }

    }

    @SuppressWarnings("WeakerAccess")
    public static class NotNullBindingWithNullsafeFunction<T, V> extends AbstractNotNullBinding<V> {

        private final NullSafeFunction<T, V> function;

        public NotNullBindingWithNullsafeFunction(@NotNull ObservableValue<T> source, @NotNull NullSafeFunction<T, V> function) {
            super(source);
            this.function = function;
        }

        @NotNull
        @Override
        protected V compute() {
            // No default is applied here; the source value, null included, goes straight to the
            // NullSafeFunction.
            return function.apply((T) getArgAsObject(0));
        }

    }

}
