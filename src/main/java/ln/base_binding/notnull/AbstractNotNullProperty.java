/*
 * Non-null property whose value is either set directly or pulled from a bound ObservableNullsafe.
 * While the property belongs to a sync group, set, bindTo and unbind are handed to that group. The
 * group reaches back into this property through the NotNullPropertyAccess returned by
 * getPropertyAccess. That access goes through AccessOwnerImpl to the private bind, unbind and set
 * paths, which skip the group check; the public methods would hand the call straight back to the
 * group.
 */
package ln.base_binding.notnull;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;

import org.jetbrains.annotations.NotNull;

public class AbstractNotNullProperty<T> extends AbstractObservableNotNull<T> implements NotNullProperty<T>, InvalidationListener { // TODO public or protected
	
	// state
	// -----
	
	private ObservableNullsafe<T> binding;
	private NullsafeSyncGroup<T> syncGroup;
	
	
	// init
	// ----
	
	public AbstractNotNullProperty(@NotNull T initialValue) {
		super(initialValue);
	}
	
	
	// set
	// ---------
	
	@Override
	public final void set(@NotNull T newValue) {
		if (this.isSynchronized()) this.syncGroup.setValue(newValue);
		else this.doSetValue(newValue);
	}
	
	@Override
	public final void bindTo(@NotNull ObservableNullsafe<T> binding) {
		if (this.isSynchronized()) this.syncGroup.bindTo(binding);
		else this.bindInternal(binding);
	}
	
	@Override
	public final void unbind() {
		if (this.isSynchronized()) this.syncGroup.unbind();
		else {
			// take over the current bound value before releasing the binding
			this.get();
			this.unbindInternal();
		}
	}
	
	@Override
	public final boolean isBound() {
		return this.binding != null;
	}
	
	@NotNull
	@Override
	public final ObservableNullsafe<T> getBinding() {
		this.assertBound();
		return this.binding;
	}
	
	
	// abstract
	// --------
	
	@Override
	public final void invalidated(@NotNull ObservableValue observable) {
		this.markInvalid();
	}
	
	// NullsafeSyncable
	// ----------------

	@Override
	public final boolean isSynchronized() {
		return this.syncGroup != null;
	}
	
	@Override
	public final void releaseIfBoundOrSynchronized() {
		if (this.isBound()) this.unbind();
		if (this.isSynchronized()) this.unsynchronize();
	}
	
	
	// property access
	// ---------------

	@Override
	@NotNull
	public NullsafePropertyAccess<T> getPropertyAccess() {
		// A new access object is made on each call, and every one acts on this same property.
		return new NotNullPropertyAccess<T>(new AccessOwnerImpl());
	}
	
	
	// validate value
	// --------------
	
	@Override
	@NotNull
	protected final T validateValue() {
		// While the property is bound, the value comes from the binding; otherwise, the value
		// stored through setValue is kept.
		if (this.isBound()) return this.binding.getValueAsObject();
		else return super.validateValue();
	}
	
	
	// do set value
	// ------------
	
	protected void doSetValue(@NotNull T newValue) { // TODO final? change name!
		this.assertNotBound();
		this.setValue(newValue);
	}
	
	
	// get sync group
	// --------------
	
	private NullsafeSyncGroup<T> doGetSyncGroup() {
		return this.syncGroup;
	}


	// set sync group
	// --------------
	
	private void setSyncGroup(NullsafeSyncGroup<T> syncGroup) {
		this.syncGroup = syncGroup;
	}
	
	
	// bind / unbind
	// -------------

	private void bindInternal(ObservableNullsafe<T> binding) {
		this.assertNotBound();
		this.binding = binding;
		this.binding.addInvalidationListener(this);
		// Marking the property invalid makes the next get read from the new binding rather than
		// return the old stored value.
		this.markInvalid();
	}
	
	private void unbindInternal() {
		this.assertBound();
		// Once the listener is removed, later binding events no longer mark this property invalid,
		// and the stored value still holds the last value read.
		this.binding.removeInvalidationListener(this);
		this.binding = null;
	}
	
	
	// assertions
	// ----------
	
	private void assertNotBound() {
		assert !this.isBound() : "property is bound";
	}
	
	private void assertBound() {
		assert this.isBound() : "property is not bound";
	}
	
	
	// access owner
	// ------------
	
	private final class AccessOwnerImpl implements NotNullPropertyAccess.AccessOwner<T> {
		
		@Override
		public void doSetValue(T newValue) {
			AbstractNotNullProperty.this.doSetValue(newValue);
		}
		
		@Override
		public NullsafeSyncGroup<T> doGetSyncGroup() {
			return AbstractNotNullProperty.this.doGetSyncGroup();
		}

		@Override
		public void doSetSyncGroup(NullsafeSyncGroup<T> syncGroup) {
			AbstractNotNullProperty.this.setSyncGroup(syncGroup);
		}
		
		@Override
		public void doBindTo(ObservableNullsafe<T> binding) {
			AbstractNotNullProperty.this.bindInternal(binding);
		}

		@Override
		public void doUnbind() {
			AbstractNotNullProperty.this.unbindInternal();
		}
		
	}

}
