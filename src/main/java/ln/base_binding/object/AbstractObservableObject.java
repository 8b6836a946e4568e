package ln.base_binding.object;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.DoubleBinding;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.function.LNFunction;
import ln.base_binding.function.NullSafeFunction;
import ln.base_binding.function.ToBooleanFunction;
import ln.base_binding.function.ToDoubleFunction;
import ln.base_binding.function.ToFloatFunction;
import ln.base_binding.function.ToIntFunction;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.notnull.ObservableNotNull;
import ln.base_binding.nullable.ObservableNullable;
import ln.base_binding.underthehood.AbstractObservableValue;
import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract base class for implementing {@link ObservableObject}s.
 *
 * @param <T> type of the held object
 */
public abstract class AbstractObservableObject<T> extends AbstractObservableValue<T> implements ObservableNullable<T>, ObservableObject<T> {

    /**
     * Declared but not read in this class.
     */
    private ObjectChangeListener<T> changeListener;

    private T value;

    /**
     * Does not initialize the value. Initialize in validateValue, or call setValue in the constructor.
     */
    protected AbstractObservableObject() {
        // false tells the superclass the value starts invalid, so the first get calls
        // validateValue.
        super(false);
    }

    public AbstractObservableObject(T initialValue) {
        // true marks the initial value as already valid, so validateValue is not called on first
        // get.
        super(true);
        value = initialValue;
    }

    @Override
    public final T get() {
        // Subclasses may forbid reads here; bindings reject reads while unobserved.
        assertGetAllowed();
        if (!isValid()) {
            // The cached value is replaced before markValid, so a throwing validateValue leaves
            // the observable invalid and the next get retries.
            value = validateValue();
            markValid();
        }
        return value;
    }

    @Override
    public final T getValueAsObject() {
        return get();
    }

    @Override
    public final BooleanBinding boxedObservableBoolean(LNFunction<T, R_ObservableBoolean> f) {
        return new Boxed.ObservableBooleanBinding<>(this, f);
    }

    @Override
    public final FloatBinding boxedObservableFloat(LNFunction<T, ObservableFloat> f) {
        return new Boxed.ObservableFloatBinding<>(this, f);
    }

    @Override
    public final DoubleBinding boxedObservableDouble(LNFunction<T, ObservableDouble> f) {
        return new Boxed.ObservableDoubleBinding<>(this, f);
    }

    @Override
    public final IntBinding boxedObservableInt(LNFunction<T, ObservableInt> f) {
        return new Boxed.ObservableIntBinding<>(this, f);
    }

    @Override
    public final <V> ObjectBinding<V> boxedObservableObject(LNFunction<T, ObservableNullable<V>> f) {
        return new Boxed.ObservableObjectBinding<>(this, f);
    }

    @Override
    public final <V> NotNullBinding<V> boxedObservableNotNull(LNFunction<T, ObservableNotNull<V>> f, V defaultValue) {
        return new Boxed.ObservableNotNullBinding<>(this, f, defaultValue);
    }

    /**
     * These plain boxed forms apply f to the current value only and do not follow nested
     * observables.
     */
    @Override
    public final BooleanBinding boxedBoolean(ToBooleanFunction<T> f) {
        return new Boxed.BooleanBinding<>(this, f);
    }

    @Override
    public final FloatBinding boxedFloat(ToFloatFunction<T> f) {
        return new Boxed.FloatBinding<>(this, f);
    }

    @Override
    public final DoubleBinding boxedDouble(ToDoubleFunction<T> f) {
        return new Boxed.DoubleBinding<>(this, f);
    }

    @Override
    public final IntBinding boxedInt(ToIntFunction<T> f) {
        return new Boxed.IntBinding<>(this, f);
    }

    @Override
    public final <V> ObjectBinding<V> boxedObject(LNFunction<T, V> f) {
        return new Boxed.ObjectBinding<>(this, f);
    }

    @Override
    public <V> NotNullBinding<V> boxedNotNull(@NotNull NullSafeFunction<T, V> function) {
        return new Boxed.NotNullBindingWithNullsafeFunction<>(this, function);
    }

    @Override
    public <V> NotNullBinding<V> boxedNotNull(@NotNull LNFunction<T, V> function, @NotNull V defaultValue) {
        return new Boxed.NotNullBinding<>(this, function, defaultValue);
    }

    /**
     * Stores the given value and marks this observable invalid, unless it equals the current value.
     */
    protected final void setValue(T valueToBeSet) {
        // Equal values, including null against null, cause no invalidation and no listener
        // notification.
        if (EqualsAndHashCodeUtil.equals(value, valueToBeSet)) return;

        value = valueToBeSet;

        markInvalid();
    }

    /**
     * Allows to add lazy initialization of the value. This method will be called whenever an invalidation has occurred
     * and the value has not yet been marked valid.
     * <p/>
     * You will need to override this if you use lazy initialization, that is when the constructor has no initial value.
     *
     * @return the valid value
     */
    protected T validateValue() {
        // Default is the stored value; lazy subclasses started with the no-argument constructor
        // must override this.
        return value;
    }

}
