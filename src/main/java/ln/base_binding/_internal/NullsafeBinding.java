package ln.base_binding._internal;

import ln.base_binding.function.LNFunction;
import ln.base_binding.notnull.AbstractNotNullBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;

/**
 * Binding whose value is the given function applied to the value of the given observable.
 */
final class NullsafeBinding<T, V> extends AbstractNotNullBinding<V> {

	/**
	 * Applied each time the binding recomputes.
	 */
	private final LNFunction<T, V> function;

	NullsafeBinding(final ObservableNullsafe<T> observable, final LNFunction<T, V> function) {
		super(observable);
		this.function = function;
	}

	@Override
	protected final V compute() {
		// Argument 0 is the observable given at construction; the function receives its value
		// unchecked.
		return function.apply((T) getArgAsObject(0));
	}

}
