package ln.base_binding.int32;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Int32;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for implementations of {@link IntProperty}. Extending classes may override {@link #doSetValue(Int32)}
 * to intercept value changes ({@code set(Int32)} cannot be overridden, it always delegates to {@code set(int)}).
 *
 */
public class AbstractIntProperty extends ObservableIntBase implements IntProperty, InvalidationListener {
    /** Possible binding. Is set to {@code null} if no binding is active */
    private ObservableNullsafe<Int32> binding;

    /** Active synchronization group */
    private NullsafeSyncGroup<Int32> syncGroup;

    /**
     * Constructs a new {@link AbstractIntProperty} with the given initial value.
     *
     * @param value         Initial value
     */
    public AbstractIntProperty(int value) {
        // Passes true to the base class, so the initial value counts as already valid.
        super(value);
    }

    /**
     * {@inheritDoc}
     *
     * @param value  Value
     */
    @Override
    public final void set(@NotNull Int32 value) {
        set(value.intValue());
    }

    /**
     * {@inheritDoc}
     *
     * @param value        Value
     */
    @Override
    public final void set(int value) {
        // Inside a sync group the write goes through the group, which is expected to push the
        // value to every member, this property included, by way of doSetValue.
        if (isSynchronized()) {
            syncGroup.setValue(Int32.valueOf(value));
        } else {
            // Int32 boxing is needed here because doSetValue takes the boxed type shared with the
            // sync-group path.
            doSetValue(Int32.valueOf(value));
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param nullsafe           Binding to bind this property to
     * @throws AssertionError    If property is already bound and assertions are enabled
     */
    @Override
    public final void bindTo(@NotNull ObservableNullsafe<Int32> nullsafe) {
        // While synchronized, binding is delegated to the group, so the whole group follows the
        // binding.
        if (isSynchronized()) {
            syncGroup.bindTo(nullsafe);
        } else {
            // bindInternal asserts that no binding is active, so binding twice without unbinding
            // fails when assertions are enabled.
            bindInternal(nullsafe);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws AssertionError    If property is not bound and assertions are enabled
     */
    @Override
    public final void unbind() {
        // The unsynchronized path first calls get() so that the last bound value is copied into
        // the field before the binding is dropped.
        if (isSynchronized()) {
            syncGroup.unbind();
        } else {
            // Call observable base class get to make sure we have no stale value
            super.get();

            // After this, validateValue falls back to the value just cached by get().
            unbindInternal();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return  Boolean flag indicating whether a binding is active
     */
    @Override
    public final boolean isBound() {
        // Bound state is defined only by a non-null binding; synchronization is tracked separately
        // in syncGroup.
        return binding != null;
    }

    /**
     * Returns the currently set binding. {@code binding} is set to null if there is no binding at the moment.
     *
     * @return Currently active binding
     * @throws AssertionError    If property is not bound and assertions are enabled
     */
    @Override
    @NotNull
    public final ObservableNullsafe<Int32> getBinding() {
        // Without assertions enabled, this returns null when unbound despite the @NotNull
        // annotation.
        checkBound();
        return binding;
    }

    /**
     * Marks this property invalid, so that the next call to {@link #get()} will recalculate the value. Is called
     * whenever a binding is active and the binding is invalidated.
     *
     * @param observable        The {@link ObservableValue} that became invalid
     */
    @Override
    public final void invalidated(@NotNull ObservableValue observable) {
        // Only the binding registers this property as a listener, so this runs just while bound.
        markInvalid();
    }

    /**
     * Returns a boolean indicating whether the property is currently in a synchronization group.
     *
     * @return Boolean indicating the synchronized status
     */
    @Override
    public final boolean isSynchronized() {
        // A property can be synchronized and bound at the same time; each state is held in its own
        // field.
        return syncGroup != null;
    }

    /**
     * Releases any active binding or synchronized group connections.
     */
    @Override
    public final void releaseIfBoundOrSynchronized() {
        // The binding is released first, and the unsynchronized unbind path caches the bound value
        // before the group is left.
        if (isBound()) unbind();
        if (isSynchronized()) unsynchronize();
    }

    /**
     * Gives a {@link NullsafePropertyAccess} instance to a synchronization group. That instance is used to perform
     * synchronization-group-related interaction with the property.
     *
     * @return  {@link NullsafePropertyAccess} instance owned by the property
     */
    @Override
    @NotNull
    public NullsafePropertyAccess<Int32> getPropertyAccess() {
        // Each call creates a new access object, but all of them write through to this same
        // property.
        return new IntPropertyAccess(new AccessOwner());
    }

    /**
     * Calculates the property's current value. If a binding is active, {@code validateValue()} returns the
     * value of the binding, otherwise it returns the value as received from {@link #doSetValue(Int32)}.
     *
     * @return Current property value
     */
    @Override
    protected final int validateValue() {
        // While bound, the bound value wins over any value stored through setValue.
        if (isBound()) {
            return binding.getValueAsObject().intValue();
        } else {
            return super.validateValue();
        }
    }

    /**
     * Sets the property's value. Subclasses may override the method to execute additional code whenever the property's
     * value is set. {@code doSetValue()} must set the given value.
     *
     * @param value         New value
     * @throws AssertionError    If property is bound and assertions are enabled
     */
    protected void doSetValue(Int32 value) {
        // Writing a value while bound is rejected, but only when assertions are enabled.
        checkNotBound();
        // setValue ignores an equal value, so setting the same number does not invalidate or
        // notify anyone.
        setValue(value.intValue());
    }

    /**
     * Gets the current synchronization group. Returns {@code null} if the property is currently not synchronized
     *
     * @return Current synchronization group
     */
    private NullsafeSyncGroup<Int32> doGetSyncGroup() {
        return syncGroup;
    }

    /**
     * Sets the current synchronization group
     *
     * @param syncGroup     New synchronization group
     */
    private void setSyncGroup(NullsafeSyncGroup<Int32> syncGroup) {
        this.syncGroup = syncGroup;
    }

    /**
     * Binds the property to a binding.
     *
     * @param binding           Binding to bind to.
     * @throws AssertionError    If property is already bound and assertions are enabled
     */
    private void bindInternal(ObservableNullsafe<Int32> binding) {
        // Only the unsynchronized path reaches here directly; the sync group calls it through
        // AccessOwner.
        checkNotBound();

        this.binding = binding;
        // The listener is registered before markInvalid, so the first get() after binding reads
        // from the binding.
        this.binding.addInvalidationListener(this);

        // Invalidation forces the next get() to pull the bound value instead of returning the old
        // stored one.
        markInvalid();
    }

    /**
     * Unbinds the property from the active binding.
     *
     * @throws AssertionError    If property is not bound and assertions are enabled
     */
    private void unbindInternal() {
        // An unbound property trips this assertion; without assertions, the next line throws
        // NullPointerException on the null binding.
        checkBound();

        binding.removeInvalidationListener(this);
        binding = null;
    }

    /**
     * Asserts that the property is not bound.
     */
    private void checkNotBound() {
        assert !isBound(): "property is bound";
    }

    /**
     * Asserts that the property is bound.
     */
    private void checkBound() {
        assert isBound(): "property is not bound";
    }

    /**
     * Connects the property to a {@link NullsafeSyncGroup} through the group's {@link NullsafePropertyAccess}.
     */
    private final class AccessOwner implements IntPropertyAccess.IntAccessOwner {
        /**
         * These bridge methods let the sync group reach private state and the bypass paths without
         * going through the public set, bindTo and unbind methods.
         */
        @Override
        public void doSetValue(Int32 value) {
            // The call goes to the possibly overridden doSetValue, so subclass interception also
            // applies to group-driven writes.
            AbstractIntProperty.this.doSetValue(value);
        }

        @Override
        public NullsafeSyncGroup<Int32> doGetSyncGroup() {
            return AbstractIntProperty.this.doGetSyncGroup();
        }

        @Override
        public void doSetSyncGroup(NullsafeSyncGroup<Int32> syncGroup) {
            AbstractIntProperty.this.setSyncGroup(syncGroup);
        }

        @Override
        public void doBindTo(ObservableNullsafe<Int32> binding) {
            AbstractIntProperty.this.bindInternal(binding);
        }

        @Override
        public void doUnbind() {
            AbstractIntProperty.this.unbindInternal();
        }
    }
}
