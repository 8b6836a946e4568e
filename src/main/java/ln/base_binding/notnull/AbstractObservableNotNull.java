/*
 * Holds a non-null value that is brought up to date lazily. Setters and subclasses mark the value
 * invalid, and get asks validateValue for a fresh value only while it is invalid, then marks it
 * valid. By default, validateValue returns the stored value, so a plain setValue survives the next
 * get; subclasses override it to compute or pull the value instead. The boxed methods make this
 * observable the source of a new binding that maps its value to a primitive, object or non-null
 * result, or to another observable.
 */
package ln.base_binding.notnull;

import ln.base_binding._internal.AbstractObservableNullsafe;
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
import ln.base_binding.nullable.ObservableNullable;
import ln.base_binding.object.Boxed;
import ln.base_binding.object.ObjectBinding;
import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractObservableNotNull<T> extends AbstractObservableNullsafe<T> implements ObservableNotNull<T> {

	// state
	// -----
	
	@NotNull
	private T value;

	
	// init
	// ----
	
	protected AbstractObservableNotNull() {
		// Leaves the value field null and passes false to the base, whereas the initial-value form
		// passes true.
		super(false);
	}
	
	AbstractObservableNotNull(@NotNull T initialValue) {
		super(true);
		this.value = initialValue;
	}
	
	
	// get
	// ---
	
	@Override
	@NotNull
	public final T get() {
		// With assertions enabled, a disallowed get fails here, before validateValue is called.
		this.assertGetAllowed();
		if (!this.isValid()) {
			this.value = this.validateValue();
			this.markValid();
		}
		return this.value;
	}

	@Override
	@NotNull
	public final T getValueAsObject() {
		return this.get();
	}

	
	// boxed
	// -----
	
	@Override
	public final BooleanBinding boxedObservableBoolean(LNFunction<T, R_ObservableBoolean> mapper) {
		return new NotNullBindings.FlatMappedBooleanBinding<T>(this, mapper);
	}

	@Override
	public final FloatBinding boxedObservableFloat(LNFunction<T, ObservableFloat> mapper) {
		return new Boxed.ObservableFloatBinding<>(this, mapper);
	}

	@Override
	public final DoubleBinding boxedObservableDouble(LNFunction<T, ObservableDouble> mapper) {
		return new Boxed.ObservableDoubleBinding<>(this, mapper);
	}

	@Override
	public final IntBinding boxedObservableInt(LNFunction<T, ObservableInt> mapper) {
		return new Boxed.ObservableIntBinding<>(this, mapper);
	}

	@Override
	public final <V> ObjectBinding<V> boxedObservableObject(LNFunction<T, ObservableNullable<V>> mapper) {
		return new Boxed.ObservableObjectBinding<>(this, mapper);
	}
	
	@Override
	public final <V> NotNullBinding<V> boxedObservableNotNull(LNFunction<T, ObservableNotNull<V>> mapper) {
		return new NotNullBindings.FlatMappedNotNullBinding<T, V>(this, mapper);
	}

	@Override
	public final BooleanBinding boxedBoolean(ToBooleanFunction<T> mapper) {
		return new NotNullBindings.MappedBooleanBinding<T>(this, mapper);
	}
	
	@Override
	public final FloatBinding boxedFloat(ToFloatFunction<T> mapper) {
		return new Boxed.FloatBinding<>(this, mapper);
	}

	@Override
	public final DoubleBinding boxedDouble(ToDoubleFunction<T> mapper) {
		return new Boxed.DoubleBinding<>(this, mapper);
	}

	@Override
	public final IntBinding boxedInt(ToIntFunction<T> mapper) {
		return new Boxed.IntBinding<>(this, mapper);
	}

	@Override
	public final <V> ObjectBinding<V> boxedObject(LNFunction<T, V> mapper) {
		return new Boxed.ObjectBinding<>(this, mapper);
	}
	
	@Override
	public <V> NotNullBinding<V> boxedNotNull(@NotNull NullSafeFunction<T, V> mapper) {
		return new Boxed.NotNullBindingWithNullsafeFunction<T, V>(this, mapper);
	}
	
	/**
	 * Unlike the null-safe form above, this one takes any mapper together with a default value,
	 * which it hands on to the binding.
	 */
	@Override
	public <V> NotNullBinding<V> boxedNotNull(@NotNull LNFunction<T, V> mapper, V defaultValue) {
		return new Boxed.NotNullBinding<T, V>(this, mapper, defaultValue);
	}
	
	
	// validate
	// --------
	
	@NotNull
	protected T validateValue() {
		return this.value;
	}

	
	// set
	// ---
	
	protected final void setValue(@NotNull T value) {
		// Equal values are ignored and raise no invalidation: setting "a" over "a" returns at
		// once, while setting "b" over "a" stores "b" and marks the observable invalid.
		if (EqualsAndHashCodeUtil.equals(this.value, value)) return;
		else {
			this.value = value;
			this.markInvalid();
		}
	}
	
}
