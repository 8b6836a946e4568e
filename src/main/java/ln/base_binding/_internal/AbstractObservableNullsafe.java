/*
 * Base for nullsafe observables that passes the valid flag up to the shared observable base and
 * derives not-null bindings from this value.
 */
package ln.base_binding._internal;

import ln.base_binding.function.LNFunction;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_binding.underthehood.AbstractObservableValue;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractObservableNullsafe<T> extends AbstractObservableValue<T>
		implements ObservableNullsafe<T> {

	protected AbstractObservableNullsafe(boolean valid) {
		super(valid);
	}
	
	/**
	 * Creates a binding whose value is the given function applied to this value.
	 */
	@Override
	public final <V> NotNullBinding<V> boxedNotNull(@NotNull LNFunction<T, V> function) {
		// NullsafeBinding reads this observable as its argument 0 and applies function to it in
		// compute.
		return new NullsafeBinding<>(this, function);
	}

}
