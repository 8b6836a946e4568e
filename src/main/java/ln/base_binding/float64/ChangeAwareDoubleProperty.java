package ln.base_binding.float64;

/**
 * special subtype of {@link DoubleProperty} that notifies
 * of actual change in value
 */
@SuppressWarnings("unused")
public abstract class ChangeAwareDoubleProperty extends AbstractDoubleProperty {
    /**
     * last value passed to changed(), not the stored value, so repeated invalidations with the
     * same value stay silent.
     */
    private double lastValue;

    /**
     * creates new change-aware property with
     * given initial value
     * @param initialValue value
     */
    protected ChangeAwareDoubleProperty(double initialValue) {
        super(initialValue);
        lastValue = initialValue;
    }

    /**
     * called if property has actually changed in value
     * @param oldValue old value (NOT actual old value in property)
     * @param newValue new value (same as now in property)
     */
    protected abstract void changed(double oldValue, double newValue);

    @Override
    protected final void invalidated() {
        // get() revalidates, so changed() sees the computed value, e.g. 2.0 -> 2.0 reports
        // nothing.
        final double newValue = get();
        // == treats 0.0 and -0.0 as equal and NaN as always changed.
        if (lastValue == newValue) return;
        final double oldValue = lastValue;
        lastValue = newValue;
        changed(oldValue, newValue);
    }
}
