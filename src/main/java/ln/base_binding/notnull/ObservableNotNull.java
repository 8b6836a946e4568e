/*
 * Read side of an observable whose value is never null, plus factory methods that derive new
 * bindings from it.
 */
package ln.base_binding.notnull;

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
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_binding.object.ObjectBinding;

import org.jetbrains.annotations.NotNull;

/**
 * get returns the current non-null value. The boxed methods fall into two groups: the
 * boxedObservable forms map the value to another observable of the named type, while the others
 * map the value directly to a primitive, an object or a non-null result.
 */
public interface ObservableNotNull<T> extends ObservableNullsafe<T> {

	// value access
	// ------------
	
	@NotNull
	T get();
	
	
	// boxed
	// -----
	
	BooleanBinding boxedObservableBoolean(LNFunction<T, R_ObservableBoolean> mapper);
	FloatBinding boxedObservableFloat(LNFunction<T, ObservableFloat> mapper);
	DoubleBinding boxedObservableDouble(LNFunction<T, ObservableDouble> mapper);
	IntBinding boxedObservableInt(LNFunction<T, ObservableInt> mapper);
	<V> ObjectBinding<V> boxedObservableObject(LNFunction<T, ObservableNullable<V>> mapper);
	<V> NotNullBinding<V> boxedObservableNotNull(LNFunction<T, ObservableNotNull<V>> mapper);
	
	/**
	 * In AbstractObservableNotNull, each of these creates a new binding on every call, with this
	 * observable as its source.
	 */
	BooleanBinding boxedBoolean(ToBooleanFunction<T> mapper);
	FloatBinding boxedFloat(ToFloatFunction<T> mapper);
	DoubleBinding boxedDouble(ToDoubleFunction<T> mapper);
	IntBinding boxedInt(ToIntFunction<T> mapper);
	<V> ObjectBinding<V> boxedObject(LNFunction<T, V> mapper);
	
	<V> NotNullBinding<V> boxedNotNull(@NotNull LNFunction<T, V> mapper, @NotNull V defaultValue);
	<V> NotNullBinding<V> boxedNotNull(@NotNull NullSafeFunction<T, V> mapper);
}
