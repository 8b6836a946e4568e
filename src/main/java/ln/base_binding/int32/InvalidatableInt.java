package ln.base_binding.int32;

import ln.base_binding.Invalidatable;

/**
 * Base implementation for an invalidatable {@link ObservableInt}. Subclasses must implement
 * the {@link #validateValue()} method to compute and return the current value when called.
 *
 */
public abstract class InvalidatableInt extends ObservableIntBase implements Invalidatable {
    /**
     * Creates an instance whose value is computed on first access.
     */
    protected InvalidatableInt() {
        // The no-argument base constructor starts the value as invalid, so the first get() calls
        // validateValue.
        super();
    }

    /**
     * Marks the value as invalid.
     */
    @Override
    public final void invalidate() {
        // Invalidating only sets a flag; the recomputation waits for the next get().
        markInvalid();
    }

    /**
     * Calculates and returns the computed value
     *
     * @return Computed value
     */
    @Override
    protected abstract int validateValue();
}
