package ln.base_binding.int32;

/**
 * Implementation of {@link AbstractIntProperty} that allows being notified when new property values are set.
 *
 * @see AbstractIntProperty
 */
public abstract class ChangeAwareIntProperty extends AbstractIntProperty {
    /** Latest value that was seen */
    private int lastValue;

    /**
     * Constructs a new {@link ChangeAwareIntProperty} with the given initial value.
     *
     * @param value         Initial value
     */
    protected ChangeAwareIntProperty(int value) {
        // The initial value is valid straight away, so no invalidation or changed() call happens
        // for it.
        super(value);

        // lastValue starts at the initial value, so changed() first fires on the first real
        // difference.
        lastValue = value;
    }

    /**
     * Hook method that is called whenever the property's value changes.
     *
     * @param oldValue      Previous value
     * @param newValue      New value
     */
    protected abstract void changed(int oldValue, int newValue);

    /**
     * Is called whenever the property's value becomes invalid.
     */
    @Override
    protected final void invalidated() {
        // get() recomputes the value here, so every invalidation forces an eager evaluation.
        int newValue = get();

        // Invalidations that end at the same value, such as 5 to 6 and back to 5, produce no
        // changed() call.
        if (lastValue == newValue) return;

        int oldValue = lastValue;
        lastValue = newValue;

        // lastValue is updated before the hook runs, so a nested invalidation triggered by
        // changed() compares against the new value.
        changed(oldValue, newValue);
    }
}
