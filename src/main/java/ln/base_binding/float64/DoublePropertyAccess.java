package ln.base_binding.float64;

import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * implementation of {@link DoubleProperty}'s
 * {@link DoubleProperty#getPropertyAccess() access}
 */
class DoublePropertyAccess extends NullsafePropertyAccess<Float64> {
    /**
     * all calls are forwarded to this owner; it alone holds the property state.
     */
    private final DoubleAccessOwner owner;

    /**
     * creates access instance
     * @param owner owner that will receive method calls from this
     */
    DoublePropertyAccess(DoubleAccessOwner owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    protected void setValue(@NotNull Float64 newValue) {
        owner.doSetValue(newValue);
    }

    /** {@inheritDoc} */
    @Override
    @Nullable
    protected NullsafeSyncGroup<Float64> getSyncGroup() {
        // the owner's group, which is null while the property is unsynchronized.
        return owner.doGetSyncGroup();
    }

    /** {@inheritDoc} */
    @Override
    protected void setSyncGroup(@Nullable NullsafeSyncGroup<Float64> syncGroup) {
        // null here clears the group and leaves the property unsynchronized.
        owner.doSetSyncGroup(syncGroup);
    }

    /** {@inheritDoc} */
    @Override
    protected void bindTo(@NotNull ObservableNullsafe<Float64> source) {
        // reaches doBind, which asserts the property is not already bound.
        owner.doBindTo(source);
    }

    /** {@inheritDoc} */
    @Override
    protected void unbind() {
        // reaches clearBinding, which asserts the property is bound; unlike the property's public
        // unbind() it does not read the value first.
        owner.doUnbind();
    }

    /**
     * implementer of this must forward all method calls to the double-property
     * that created {@link DoublePropertyAccess}
     */
    @SuppressWarnings("unused")
    public interface DoubleAccessOwner {
        /** @see NullsafePropertyAccess#setValue(Object) */
        void doSetValue(Float64 newValue);

        /** @see NullsafePropertyAccess#getSyncGroup() */
        NullsafeSyncGroup<Float64> doGetSyncGroup();

        /** @see NullsafePropertyAccess#setSyncGroup(NullsafeSyncGroup) */
        void doSetSyncGroup(NullsafeSyncGroup<Float64> syncGroup);

        /** @see NullsafePropertyAccess#bindTo(ObservableNullsafe) */
        void doBindTo(ObservableNullsafe<Float64> source);

        /** @see NullsafePropertyAccess#unbind() */
        void doUnbind();
    }
}
