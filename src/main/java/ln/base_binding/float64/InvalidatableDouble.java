/*
 * A double whose value a subclass computes in validateValue, with invalidate letting outside code
 * mark the value stale.
 */
package ln.base_binding.float64;

import ln.base_binding.Invalidatable;

/** {@link Invalidatable} double */
public abstract class InvalidatableDouble extends AbstractObservableDouble
        implements Invalidatable {

    protected InvalidatableDouble() { }

    /** {@inheritDoc} */
    @Override
    public final void invalidate() {
        markInvalid();
    }

    /** {@inheritDoc} */
    @Override
    protected abstract double validateValue();
}
