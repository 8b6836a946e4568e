/*
 * Writable boolean property that holds its own value, follows a bound nullsafe source, or takes
 * part in a sync group. set, bindTo and unbind first check for a sync group and, when one is
 * present, hand the operation to it; otherwise they act on this property directly. While bound,
 * the property listens to its source and, on read, recomputes from it instead of from the stored
 * field. getPropertyAccess returns an adapter whose owner reaches the private helpers, which skip
 * that sync-group check.
 */
package ln.base_binding.bool;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;

public class W_AbstractObservableBoolean extends R_AbstractObservableBoolean implements W_ObservableBoolean, InvalidationListener
{

    /**
     * Bridges BooleanPropertyAccess to this property's private helpers; unlike the public set,
     * bindTo and unbind, these methods never route through the sync group.
     */
    private final class BoolAccessOwnerImpl implements BooleanPropertyAccess.BoolAccessOwner
    {

        @Override
        public void doSetValue(Bool bool)
        {
            W_AbstractObservableBoolean.this.doSetValue(bool);
        }

        @Override
        public NullsafeSyncGroup<Bool> doGetSyncGroup()
        {
            return W_AbstractObservableBoolean.this.doGetSyncGroup();
        }

        @Override
        public void doSetSyncGroup(NullsafeSyncGroup<Bool> group)
        {
            W_AbstractObservableBoolean.this.setSyncGroup(group);
        }

        @Override
        public void doBindTo(ObservableNullsafe<Bool> nullsafeObservable)
        {
            W_AbstractObservableBoolean.this.bindToNullsafe(nullsafeObservable);
        }

        @Override
        public void doUnbind()
        {
            W_AbstractObservableBoolean.this.unbindInternal();
        }

    }


    /**
     * Source observable while bound, otherwise null; isBound simply tests it.
     */
    private ObservableNullsafe<Bool> binding;
    /**
     * Non-null while this property belongs to a sync group; isSynchronized tests it.
     */
    private NullsafeSyncGroup<Bool> syncGroup;


    public W_AbstractObservableBoolean(boolean initialValue)
    {
        super(initialValue);
    }


    @Override
    public final void set(boolean value)
    {
        // When synchronized the group receives the write; otherwise doSetValue asserts the
        // property is unbound before storing.
        if (this.isSynchronized())
            syncGroup.setValue(Bool.valueOf(value));
        else
            doSetValue(Bool.valueOf(value));
    }

    @Override
    public final void set(@NotNull Bool bool)
    {
        set(bool.booleanValue());
    }

    @Override
    public void bindTo(@NotNull ObservableNullsafe<Bool> observable)
    {
        if (this.isSynchronized())
            syncGroup.bindTo(observable);
        else
            bindToNullsafe(observable);
    }

    @Override
    public final void unbind()
    {
        if (this.isSynchronized())
            syncGroup.unbind();
        else {
            this.getValueAsObject(); // ensure valid binding value before unbinding
            // After detaching, validateValue falls back to the stored field, which the read above
            // left holding the last bound value.
            unbindInternal();
        }
    }


    @Override
    public final boolean isBound()
    {
        return binding != null;
    }

    @NotNull
    @Override
    public final ObservableNullsafe<Bool> getBinding()
    {
        assertBound();
        return binding;
    }

    @Override
    public final void invalidated(@NotNull ObservableValue observable)
    {
        markInvalid();
    }

    @Override
    public final boolean isSynchronized()
    {
        return syncGroup != null;
    }

    @Override
    public final void releaseIfBoundOrSynchronized()
    {
        // Unbinding comes first; if the property is synchronized, that unbind is handed to the
        // group rather than detaching locally.
        if (isBound())
            unbind();

        if (isSynchronized())
            unsynchronize();
    }

    @NotNull
    @Override
    public NullsafePropertyAccess<Bool> getPropertyAccess()
    {
        // Each call builds a new adapter and owner; they hold nothing but the path back to this
        // property.
        return new BooleanPropertyAccess(new BoolAccessOwnerImpl());
    }

    // ----------------------------------------------------------------------------------

    @Override
    protected final boolean validateValue()
    {
        // While bound, the source's Bool is converted with isTrue and the stored field is ignored.
        if (isBound())
            return binding.getValueAsObject().isTrue();
        return super.validateValue();
    }

    // ------------------------------------------------------------------------------------

    protected void doSetValue(Bool bool)
    {
        // Writes are rejected while bound, because validateValue would ignore the stored field
        // anyway.
        assertUnbound();
        setValue(bool.isTrue());
    }

    private void bindToNullsafe(ObservableNullsafe<Bool> observable)
    {
        assertUnbound();

        binding = observable;
        // Listening makes later source changes invalidate this property, and markInvalid makes the
        // first read after binding pull the source value.
        binding.addInvalidationListener(this);
        markInvalid();
    }

    private void unbindInternal()
    {
        assertBound();
        // Stops listening before dropping the reference, so the old source no longer invalidates
        // this property.
        binding.removeInvalidationListener(this);
        binding = null;
    }

    private NullsafeSyncGroup<Bool> doGetSyncGroup()
    {
        return syncGroup;
    }

    private void setSyncGroup(NullsafeSyncGroup<Bool> group)
    {
        syncGroup = group;
    }

    private void assertUnbound()
    {
        assert !isBound() : "property is bound";
    }

    private void assertBound()
    {
        assert isBound() : "property is not bound";
    }

}
