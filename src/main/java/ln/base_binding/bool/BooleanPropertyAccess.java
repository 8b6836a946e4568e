/*
 * Adapts NullsafePropertyAccess for Bool properties by forwarding each of its five protected
 * operations unchanged to a BoolAccessOwner given at construction.
 */
package ln.base_binding.bool;

import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BooleanPropertyAccess extends NullsafePropertyAccess<Bool>
{

    /**
     * Callbacks supplied by the owning property; each backs the access operation of the same name
     * without the do prefix.
     */
    public interface BoolAccessOwner
    {
        void doSetValue(Bool bool);

        NullsafeSyncGroup<Bool> doGetSyncGroup();

        void doSetSyncGroup(NullsafeSyncGroup<Bool> group);

        void doBindTo(ObservableNullsafe<Bool> nullsafeObservable);

        void doUnbind();
    }

    private final BoolAccessOwner owner;


    /**
     * W_AbstractObservableBoolean creates a fresh instance, with a new owner, on each
     * getPropertyAccess call.
     */
    BooleanPropertyAccess(BoolAccessOwner owner)
    {
        this.owner = owner;
    }


    @Override
    protected void setValue(@NotNull Bool bool)
    {
        owner.doSetValue(bool);
    }

    @Nullable
    @Override
    protected NullsafeSyncGroup<Bool> getSyncGroup()
    {
        return owner.doGetSyncGroup();
    }

    @Override
    protected void setSyncGroup(@Nullable NullsafeSyncGroup<Bool> group)
    {
        owner.doSetSyncGroup(group);
    }

    @Override
    protected void bindTo(@NotNull ObservableNullsafe<Bool> nullsafeObservable)
    {
        owner.doBindTo(nullsafeObservable);
    }

    @Override
    protected void unbind()
    {
        owner.doUnbind();
    }

}
