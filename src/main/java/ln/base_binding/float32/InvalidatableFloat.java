/*
 * Float observable whose subclasses compute the value in validateValue; invalidate marks it stale
 * so the next get recomputes.
 */
package ln.base_binding.float32;

import ln.base_binding.Invalidatable;

public abstract class InvalidatableFloat extends AbstractObservableFloat implements Invalidatable {

	protected InvalidatableFloat() {
	}

	@Override
	public final void invalidate() {
		markInvalid();
	}

	@Override
	protected abstract float validateValue();

}
