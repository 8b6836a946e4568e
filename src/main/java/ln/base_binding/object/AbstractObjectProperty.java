/*
 * Holds a settable object value that can instead follow a bound observable, or route its writes
 * through a sync group. Each of set, bindTo and unbind first checks whether a sync group is
 * attached and, if so, hands the call to that group; otherwise it acts on this property directly.
 * While bound, the property listens for the source's invalidations and validateValue reads the
 * source, so get returns the bound value lazily. getPropertyAccess exposes the protected hooks and
 * the private bind helpers through an inner owner object.
 */
package ln.base_binding.object;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullable.NullablePropertyAccess;
import ln.base_binding.nullable.NullableSyncGroup;

import org.jetbrains.annotations.NotNull;

/**
 * A property that can hold an object reference.
 *
 * @param <T> the value type
 */
public class AbstractObjectProperty<T> extends AbstractObservableObject<T> implements ObjectProperty<T>, InvalidationListener {

    /**
     * Non-null exactly while bound; isBound tests this field and validateValue reads through it.
     */
    private ObservableValue<T> binding = null;
    /**
     * Non-null while synchronized, in which case set, bindTo and unbind go to this group instead
     * of acting locally; it is written only through doSetSyncGroup.
     */
    private NullableSyncGroup<T> syncGroup = null;

    public AbstractObjectProperty(T initialValue) {
        super(initialValue);
    }

    @Override
    public final void set(T newValue) {
        if (isSynchronized()) {
            syncGroup.setValue(newValue);
        } else {
            doSetValue(newValue);
        }
    }

    @Override
    public final void bindTo(ObservableValue<T> observable) {
        if (isSynchronized()) {
            syncGroup.bindTo(observable);
        } else {
            bindValue(observable);
        }
    }

    @Override
    public final void unbind() {
        if (isSynchronized()) {
            syncGroup.unbind();
        } else {
            // take over the bound value before releasing the binding
            get();
            // Because the get above has already cached the bound value and marked it valid, later
            // reads keep returning that value after the source is detached.
            unbindValue();
        }
    }

    @Override
    public final boolean isBound() {
        return binding != null;
    }

    @Override
    public final ObservableValue<T> getBinding() {
        // The check is a Java assertion, so with assertions disabled an unbound property returns
        // null here.
        assertBound();
        return binding;
    }

    @Override
    public final void invalidated(@NotNull ObservableValue invalidatedValue) {
        markInvalid();
    }

    @Override
    public final boolean isSynchronized() {
        return syncGroup != null;
    }

    @Override
    public final void releaseIfBoundOrSynchronized() {
        // Unbinding runs before unsynchronizing; while a group is still attached, unbind is
        // forwarded to the group rather than clearing the binding locally.
        if (isBound()) unbind();
        if (isSynchronized()) unsynchronize();
    }


    //======================================================//
    // ==================== Delegation ==================== //
    //======================================================//

    @Override
    public NullablePropertyAccess<T> getPropertyAccess() {
        // Each call builds a new access object wrapping a new owner that forwards to this
        // instance.
        return new ObjectPropertyAccess<T>(new PropertyAccessOwner());
    }


    //=========================================================================//
    // ==================== Internals / To be overridden ==================== //
    //=========================================================================//

    @Override
    protected final T validateValue() {
        // While bound, the stored value is ignored and each revalidation reads the source's
        // current value.
        if (isBound()) return binding.getValueAsObject();
        return super.validateValue();
    }

    /**
     * You must override this method if you do not want the default implementation ({@code doSetValue()} does
     * fail if bound and does invalidate the property).
     */
    protected void doSetValue(T value) {
        // Writing while bound trips an assertion when assertions are enabled; setValue then skips
        // a value equal to the current one and invalidates otherwise.
        assertUnbound();
        setValue(value);
    }

    /**
     * @return the current synchronization group this property is synced to
     */
    protected NullableSyncGroup<T> doGetSyncGroup() {
        return syncGroup;
    }

    /**
     * You must override this method if you do not want the default implementation ({@code doSetSyncGroup()} only sets
     * the internal reference).
     */
    protected void doSetSyncGroup(NullableSyncGroup<T> group) {
        syncGroup = group;
    }

    protected void assertUnbound() {
        assert !isBound() : "property is bound";
    }

    private void bindValue(ObservableValue<T> observable) {
        assertUnbound();
        // The listener is registered before invalidating, so the next get reads the new source
        // rather than the previously cached value.
        binding = observable;
        binding.addInvalidationListener(this);
        markInvalid();
    }

    private void unbindValue() {
        assertBound();
        // The listener is removed while the reference is still held; after this, isBound reports
        // false.
        binding.removeInvalidationListener(this);
        binding = null;
    }

    private void assertBound() {
        assert isBound() : "property is not bound";
    }


    //==================================================================//
    // ==================== Access for the property ==================== //
    //==================================================================//

    private final class PropertyAccessOwner implements ObjectPropertyAccess.AccessOwner<T> {

        @Override
        public void doSetValue(T value) {
            // Goes through the overridable doSetValue, so a subclass override also applies to
            // writes made through the access object.
            AbstractObjectProperty.this.doSetValue(value);
        }

        @Override
        public NullableSyncGroup<T> doGetSyncGroup() {
            return AbstractObjectProperty.this.doGetSyncGroup();
        }

        @Override
        public void doSetSyncGroup(NullableSyncGroup<T> group) {
            AbstractObjectProperty.this.doSetSyncGroup(group);
        }

        @Override
        public void doBindTo(ObservableValue<T> observable) {
            // Calls the private helper directly, bypassing the sync-group forwarding done by
            // bindTo.
            AbstractObjectProperty.this.bindValue(observable);
        }

        @Override
        public void doUnbind() {
            // Unlike unbind, this skips the preceding get, so the cached value is not refreshed
            // from the source before detaching.
            AbstractObjectProperty.this.unbindValue();
        }
    }

}
