/*
 * Calls changed with the previous and the current value each time an invalidation leaves the
 * property with a value not equal to the last one reported.
 */
package ln.base_binding.notnull;

import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;

public abstract class ChangeAwareNotNullProperty<T> extends AbstractNotNullProperty<T> { // TODO public or protected

	@NotNull
	private T lastValue;

	protected ChangeAwareNotNullProperty(@NotNull T initialValue) {
		super(initialValue);
		this.lastValue = initialValue;
	}
	
	protected abstract void changed(@NotNull T from, @NotNull T to);

	@Override
	protected final void invalidated() {
		final T currentValue = this.get();
		if (EqualsAndHashCodeUtil.equals(this.lastValue, currentValue)) return;
		else {
			final T fromValue = this.lastValue;
			// Updated before changed is called, so an invalidation raised inside changed compares
			// against the new value.
			this.lastValue = currentValue;
			this.changed(fromValue, currentValue);
		}
	}
}
