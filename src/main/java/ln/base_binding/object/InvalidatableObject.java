package ln.base_binding.object;

import ln.base_binding.Invalidatable;

/**
 * Delegates the actual method {@code validateValue()} to the subclasses. This can be used to
 * represent observable values of which the result of {@code validateValue()} cannot be predicted ahead of time.
 *
 * @param <T> type of the held object
 */
public abstract class InvalidatableObject<T> extends AbstractObservableObject<T> implements Invalidatable {

    protected InvalidatableObject() {}

    @Override
    public final void invalidate() {
        // Only flags the value stale; validateValue runs on the next get.
        markInvalid();
    }

    /**
     * Allows to add lazy initialization of the value. This method will be called whenever an invalidation has occurred
     * and the value has not yet been marked valid.
     *
     * @return the valid value
     */
    @Override
    protected abstract T validateValue();

}
