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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ObservableObject<T> extends
		ObservableNullable<T> {
	/**
	 * May return null; callers must check.
	 */
	@Nullable
	T get();

	// boxing

	BooleanBinding boxedObservableBoolean(LNFunction<T, R_ObservableBoolean> map);
	FloatBinding boxedObservableFloat(LNFunction<T, ObservableFloat> map);
	DoubleBinding boxedObservableDouble(LNFunction<T, ObservableDouble> map);
	IntBinding boxedObservableInt(LNFunction<T, ObservableInt> map);
	<V> ObjectBinding<V> boxedObservableObject(LNFunction<T, ObservableNullable<V>> map);
	<V> NotNullBinding<V> boxedObservableNotNull(LNFunction<T, ObservableNotNull<V>> map, @NotNull V def);

	/**
	 * These take plain functions that compute a primitive or object straight from the current
	 * value rather than from a nested observable.
	 */
	BooleanBinding boxedBoolean(ToBooleanFunction<T> map);
	FloatBinding boxedFloat(ToFloatFunction<T> map);
	DoubleBinding boxedDouble(ToDoubleFunction<T> map);
	IntBinding boxedInt(ToIntFunction<T> map);
	<V> ObjectBinding<V> boxedObject(LNFunction<T, V> map);

	<V> NotNullBinding<V> boxedNotNull(@NotNull LNFunction<T, V> map, @NotNull V def);
	<V> NotNullBinding<V> boxedNotNull(@NotNull NullSafeFunction<T, V> map);
}
