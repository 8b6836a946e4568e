package ln.base_binding.int32;

import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Int32;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Allows read/write access to an {@link IntProperty}'s internal data without calling public methods of the
 * {@link IntProperty} class. Instances of that class are owned by the {@link IntProperty}, which implements the
 * {@link IntAccessOwner} interface as a counterpart. The {@link IntPropertyAccess} instance is intended to be given
 * to a {@link NullsafeSyncGroup} so that the API methods are not accessible.
 *
 */
public class IntPropertyAccess extends NullsafePropertyAccess<Int32> {
    /**
     * IntAccessOwner of this PropertyAccess
     */
    private final IntAccessOwner owner;

    /**
     * Constructs a new {@link IntPropertyAccess} owned by the given {@link IntAccessOwner}.
     *
     * @param owner         IntAccessOwner of this access
     */
    IntPropertyAccess(IntAccessOwner owner) {
        // The constructor is package-private, so only classes in this package, such as
        // AbstractIntProperty, can create an access.
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     *
     * @param value         Value to set
     */
    @Override
    protected void setValue(@NotNull Int32 value) {
        // Every operation forwards to the owner, and this class holds no state of its own besides
        // the owner.
        owner.doSetValue(value);
    }

    /**
     * {@inheritDoc}
     *
     * @return  {@link NullsafeSyncGroup} the property currently is a member of, or {@code null} if it is not a member of
     *          a {@link NullsafeSyncGroup}
     */
    @Override
    protected @Nullable NullsafeSyncGroup<Int32> getSyncGroup() {
        return owner.doGetSyncGroup();
    }

    /**
     * {@inheritDoc}
     *
     * @param syncGroup     {@link NullsafeSyncGroup} the property is becoming a member of
     */
    @Override
    protected void setSyncGroup(@Nullable NullsafeSyncGroup<Int32> syncGroup) {
        // A null argument means the property is leaving its group, which makes isSynchronized()
        // false.
        owner.doSetSyncGroup(syncGroup);
    }

    /**
     * {@inheritDoc}
     *
     * @param nullsafe      Binding to bind to
     */
    @Override
    protected void bindTo(@NotNull ObservableNullsafe<Int32> nullsafe) {
        // This skips the sync-group check in bindTo, which prevents the group from recursing back
        // into itself.
        owner.doBindTo(nullsafe);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void unbind() {
        // The owner's unbind asserts that a binding exists, and unlike the public unbind it does
        // not cache the bound value first.
        owner.doUnbind();
    }

    /**
     * Allows a {@link IntProperty} to grant access to the {@link IntProperty}'s internal data through a
     * {@link IntPropertyAccess} instance. This interface has to be implemented by the {@link IntProperty}, and
     * a {@link IntPropertyAccess} instance has to be created by the {@link IntProperty}.
     *
     */
    public interface IntAccessOwner {
        /**
         * Sets the value.
         *
         * @param value         Value to set
         */
        void doSetValue(Int32 value);

        /**
         * Gets the {@link NullsafeSyncGroup} the property currently is a member of, or {@code null} if it is not a
         * member of a {@link NullsafeSyncGroup}.
         *
         * @return {@link NullsafeSyncGroup} the property currently is a member of, or {@code null} if it is not a
         *         member of a {@link NullsafeSyncGroup}
         */
        NullsafeSyncGroup<Int32> doGetSyncGroup();

        /**
         * Sets the {@link NullsafeSyncGroup} the property is becoming a member of, or {@code null} if it is leaving its
         * current {@link NullsafeSyncGroup}.
         *
         * @param syncGroup          {@link NullsafeSyncGroup} the property is becoming a member of
         */
        void doSetSyncGroup(NullsafeSyncGroup<Int32> syncGroup);

        /**
         * Binds the property to a binding.
         *
         * @param nullsafe      Binding to bind to
         */
        void doBindTo(ObservableNullsafe<Int32> nullsafe);

        /**
         * Unbinds the property.
         */
        void doUnbind();
    }
}
