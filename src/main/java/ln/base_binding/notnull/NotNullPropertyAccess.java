/*
 * Exposes a property's internal set, sync group and bind operations to NullsafePropertyAccess by
 * forwarding each one to an AccessOwner, so the owning property can keep those operations private.
 */
package ln.base_binding.notnull;

import ln.base_binding.nullsafe.NullsafePropertyAccess;
import ln.base_binding.nullsafe.NullsafeSyncGroup;
import ln.base_binding.nullsafe.ObservableNullsafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NotNullPropertyAccess<T> extends NullsafePropertyAccess<T> {
	
	private final AccessOwner<T> owner;
	
	
	// init
	// ----
	
	NotNullPropertyAccess(AccessOwner<T> owner) {
		this.owner = owner;
	}
	
	
	// action to invoke on owner
	// -------------------------
	
	@Override
	protected void setValue(@NotNull T newValue) {
		this.owner.doSetValue(newValue);
	} // TODO do it in the owner directly?
	
	@Override
	protected NullsafeSyncGroup<T> getSyncGroup() {
		return this.owner.doGetSyncGroup();
	}
	
	@Override
	protected void setSyncGroup(@Nullable NullsafeSyncGroup<T> syncGroup) {
		this.owner.doSetSyncGroup(syncGroup);
	}
	
	@Override
	protected void bindTo(ObservableNullsafe<T> binding) {
		this.owner.doBindTo(binding);
	}
	
	@Override
	protected void unbind() {
		this.owner.doUnbind();
	}
	
	
	// access owner interface
	// ----------------------
	
	public interface AccessOwner<T> {

		void doSetValue(T newValue);
		NullsafeSyncGroup<T> doGetSyncGroup();
		void doSetSyncGroup(NullsafeSyncGroup<T> syncGroup);
		void doBindTo(ObservableNullsafe<T> binding);
		void doUnbind();
		
	}

}
