/*
 * A double property that holds its own value, follows a bound source, or hands writes and binds to
 * a sync group when one is set. Each public mutator first checks isSynchronized: with a group it
 * delegates to the group, otherwise it acts locally through doSetValue, doBind or clearBinding.
 * The same local actions are exposed to DoublePropertyAccess through AccessOwner, which skips the
 * isSynchronized check. While bound, validateValue reads the source instead of the stored value,
 * and the property marks itself invalid whenever the source invalidates.
 */
package ln.base_binding.float64;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float64;

import org.jetbrains.annotations.NotNull;

/**
 * base class for all {@link DoubleProperty double properties}
 * @see AbstractDoubleBinding
 */
public abstract class AbstractDoubleProperty extends AbstractObservableDouble implements
        DoubleProperty, InvalidationListener {
    /**
     * Current source while bound; null means unbound, which is exactly what isBound tests.
     */
    private ObservableNullsafe<Float64> binding;
    /**
     * Non-null only while synchronized; it is set and cleared only through the access owner's
     * doSetSyncGroup.
     */
    private NullsafeSyncGroup<Float64> syncGroup;

    /**
     * creates new property with initial value
     * @param initialValue initial value
     */
    protected AbstractDoubleProperty(double initialValue) {
        super(initialValue);
    }


    @Override
    public final void set(@NotNull Float64 value) {
        set(value.doubleValue());
    }

    /** {@inheritDoc} */
    @Override
    public final void set(double value) {
        if (isSynchronized()) {
            // The group receives the boxed value instead of this property writing it locally.
            syncGroup.setValue(Float64.valueOf(value));
        } else {
            doSetValue(Float64.valueOf(value));
        }
    }

    @Override
    public final void bindTo(@NotNull ObservableNullsafe<Float64> source) {
        if (isSynchronized()) {
            syncGroup.bindTo(source);
        } else {
            doBind(source);
        }
    }

    @Override
    public final void unbind() {
        if (isSynchronized()) {
            syncGroup.unbind();
        } else {
            get(); // force preserve binding value
            clearBinding();
        }
    }

    @Override
    public final boolean isBound() {
        return binding != null;
    }

    @Override
    @NotNull
    public final ObservableNullsafe<Float64> getBinding() {
        assertBound();
        return binding;
    }

    @Override
    public final void invalidated(@NotNull ObservableValue dep) {
        markInvalid();
    }

    @Override
    public final boolean isSynchronized() {
        return syncGroup != null;
    }

    @Override
    public final void releaseIfBoundOrSynchronized() {
        // Unbinding runs while the group is still set, so a synchronized property unbinds through
        // the group before leaving it.
        if (isBound()) unbind();
        if (isSynchronized()) unsynchronize();
    }

    @Override
    @NotNull
    public NullsafePropertyAccess<Float64> getPropertyAccess() {
        // Each call makes a new access wrapper, but every wrapper writes to this property's
        // binding and sync group fields.
        return new DoublePropertyAccess(new AccessOwner());
    }

    @Override
    protected final double validateValue() {
        // For example, bound to a source holding 2.5, this returns 2.5 whatever value was set
        // before the bind.
        if (isBound()) {
            // noinspection ConstantConditions
            return binding.getValueAsObject().doubleValue();
        } else {
            return super.validateValue();
        }
    }

    /**
     * implementation for {@link #set(double)} if not synchronized
     * @param newValue new value
     */
    protected void doSetValue(Float64 newValue) {
        // Writing while bound is guarded only by this assertion.
        assertNotBound();
        setValue(newValue.doubleValue());
    }

    private NullsafeSyncGroup<Float64> doGetSyncGroup() {
        return syncGroup;
    }

    private void setSyncGroup(NullsafeSyncGroup<Float64> syncGroup) {
        this.syncGroup = syncGroup;
    }

    private void doBind(ObservableNullsafe<Float64> source) {
        assertNotBound();
        binding = source;
        binding.addInvalidationListener(this);
        // Marking invalid right after attaching makes the next validation read the new source
        // rather than reuse the old value.
        markInvalid();
    }

    private void clearBinding() {
        assertBound();
        // Removing the listener before nulling the field stops the old source from invalidating
        // this property later.
        binding.removeInvalidationListener(this);
        binding = null;
    }

    private void assertNotBound() {
        assert !isBound() : "property is bound";
    }

    private void assertBound() {
        assert isBound() : "property is not bound";
    }

    /**
     * Forwards each access call straight to the private local action, with no isSynchronized
     * check.
     */
    private final class AccessOwner implements DoublePropertyAccess.DoubleAccessOwner {
        @Override
        public void doSetValue(Float64 newValue) {
            AbstractDoubleProperty.this.doSetValue(newValue);
        }

        @Override
        public NullsafeSyncGroup<Float64> doGetSyncGroup() {
            return AbstractDoubleProperty.this.doGetSyncGroup();
        }

        @Override
        public void doSetSyncGroup(NullsafeSyncGroup<Float64> syncGroup) {
            AbstractDoubleProperty.this.setSyncGroup(syncGroup);
        }

        @Override
        public void doBindTo(ObservableNullsafe<Float64> source) {
            AbstractDoubleProperty.this.doBind(source);
        }

        @Override
        public void doUnbind() {
            AbstractDoubleProperty.this.clearBinding();
        }
    }
}
