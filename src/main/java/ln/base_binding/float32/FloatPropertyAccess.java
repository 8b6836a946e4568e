/*
 * Adapts the generic nullsafe property access to a float property by forwarding each protected
 * operation unchanged to an owner callback. This lets a property hand out its private setter,
 * sync-group and binding accessors without making them public. AbstractFloatProperty supplies the
 * owner as an inner class, so each access object acts on exactly one property.
 */
package ln.base_binding.float32;

import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float32;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class FloatPropertyAccess extends NullsafePropertyAccess<Float32> {
	
	/**
	 * Callbacks a float property provides; each maps one-to-one to an overridden method below.
	 */
	public static interface FloatAccessOwner {
		
		void doSetValue(Float32 value);
		
		NullsafeSyncGroup<Float32> doGetSyncGroup();
		
		void doSetSyncGroup(NullsafeSyncGroup<Float32> group);
		
		void doBindTo(ObservableNullsafe<Float32> binding);
		
		void doUnbind();
	}
	
	private final FloatAccessOwner owner;
	
	FloatPropertyAccess(FloatAccessOwner owner) {
		this.owner = owner;
	}
	
	@Override
	protected void setValue(@NotNull Float32 value) {
		owner.doSetValue(value);
	}
	
	@Override
	@Nullable
	protected NullsafeSyncGroup<Float32> getSyncGroup() {
		return owner.doGetSyncGroup();
	}
	
	@Override
	protected void setSyncGroup(@Nullable NullsafeSyncGroup<Float32> group) {
		owner.doSetSyncGroup(group);
	}
	
	@Override
	protected void bindTo(@NotNull ObservableNullsafe<Float32> binding) {
		owner.doBindTo(binding);
	}
	
	@Override
	protected void unbind() {
		owner.doUnbind();
	}
	
}
