package ln.base_binding.float32;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float32;

import org.jetbrains.annotations.NotNull;

/** Generic base class implementation of a float property. */
public abstract class AbstractFloatProperty extends AbstractObservableFloat
		implements FloatProperty, InvalidationListener {
	
	/**
	 * Non-null while bound; validateValue then reads from it instead of the stored value.
	 */
	private ObservableNullsafe<Float32> binding;
	/**
	 * Non-null while synchronized; writes and binds are then routed through the group rather than
	 * applied directly.
	 */
	private NullsafeSyncGroup<Float32> syncGroup;
	
	/** @param defValue initial value of the property; {@code -0.0f} will automatically be turned into 0.0f */
	protected AbstractFloatProperty(float defValue) {
		super(defValue);
	}
	
	@Override
	public final void set(@NotNull Float32 value) {
		set(value.floatValue());
	}
	
	@Override
	public final void set(float value) {
		// A synchronized property lets the group set the value, so every member of the group gets
		// the same value.
		if (isSynchronized())
			syncGroup.setValue(Float32.valueOf(value));
		else
			doSetValue(Float32.valueOf(value));
	}
	
	@Override
	public final void bindTo(@NotNull ObservableNullsafe<Float32> binding) {
		if (isSynchronized())
			syncGroup.bindTo(binding);
		else
			setBinding(binding);
	}
	
	@Override
	public final void unbind() {
		if (isSynchronized())
			syncGroup.unbind();
		else {
			get(); // cache value
			clearBinding();
		}
	}
	
	@Override
	public final boolean isBound() {
		return binding != null;
	}
	
	@Override
	@NotNull
	public final ObservableNullsafe<Float32> getBinding() {
		assertBound();
		return binding;
	}
	
	@Override
	public final void invalidated(@NotNull ObservableValue obs) {
		markInvalid();
	}
	
	@Override
	public final boolean isSynchronized() {
		return syncGroup != null;
	}
	
	@Override
	public final void releaseIfBoundOrSynchronized() {
		// Unbinding comes first, so the property holds its last bound value before it leaves the
		// group.
		if (isBound())
			unbind();
		if (isSynchronized())
			unsynchronize();
	}
	
	@Override
	@NotNull
	public NullsafePropertyAccess<Float32> getPropertyAccess() {
		// A new access object is made on each call; it reaches the private setters only through
		// OwnerAdapter.
		return new FloatPropertyAccess(new OwnerAdapter());
	}
	
	@Override
	protected final float validateValue() {
		// While bound the stored value is ignored and the binding's value is used.
		return isBound() ? binding.getValueAsObject().floatValue() : super.validateValue();
	}
	
	/** Stores the value directly, bypassing any sync group; must not be called while the property is bound.
	 * 
	 * @param value new value */
	protected void doSetValue(Float32 value) {
		assertNotBound();
		setValue(value.floatValue());
	}
	
	private NullsafeSyncGroup<Float32> doGetSyncGroup() {
		return syncGroup;
	}
	
	private void setSyncGroup(NullsafeSyncGroup<Float32> syncGroup) {
		this.syncGroup = syncGroup;
	}
	
	/** Binds this property to the given value and listens for its invalidations. */
	private void setBinding(ObservableNullsafe<Float32> binding) {
		assertNotBound();
		this.binding = binding;
		this.binding.addInvalidationListener(this);
		// Marks the property stale so that the next get reads from the new binding.
		markInvalid();
	}
	
	/** Stops listening to the current binding and clears it. */
	private void clearBinding() {
		assertBound();
		binding.removeInvalidationListener(this);
		binding = null;
	}
	
	private void assertNotBound() {
		assert !isBound() : "property is bound";
	}
	
	private void assertBound() {
		assert isBound() : "property is not bound";
	}
	
	/** Hands the private accessors of this property over to the generic property access object. */
	private final class OwnerAdapter implements FloatPropertyAccess.FloatAccessOwner {
		
		@Override
		public void doSetValue(Float32 value) {
			AbstractFloatProperty.this.doSetValue(value);
		}
		
		@Override
		public NullsafeSyncGroup<Float32> doGetSyncGroup() {
			return AbstractFloatProperty.this.doGetSyncGroup();
		}
		
		@Override
		public void doSetSyncGroup(NullsafeSyncGroup<Float32> group) {
			setSyncGroup(group);
		}
		
		@Override
		public void doBindTo(ObservableNullsafe<Float32> binding) {
			setBinding(binding);
		}
		
		@Override
		public void doUnbind() {
			clearBinding();
		}
		
	}
	
}
