/*
 * Gives the protected nullable property operations to an owner by forwarding each call to its
 * AccessOwner, so the owner supplies storage, sync group and binding while the base access class
 * drives them.
 */
package ln.base_binding.object;

import ln.base_binding.ObservableValue;
import ln.base_binding.nullable.NullablePropertyAccess;
import ln.base_binding.nullable.NullableSyncGroup;

public class ObjectPropertyAccess<T> extends NullablePropertyAccess<T> {
	/**
	 * Callbacks that hold the real state; every operation of the access object lands on exactly
	 * one of them.
	 */
	public interface AccessOwner<T> {
		void doSetValue(T value);
		NullableSyncGroup<T> doGetSyncGroup();
		void doSetSyncGroup(NullableSyncGroup<T> syncGroup);

		void doBindTo(ObservableValue<T> source);
		void doUnbind();
	}

	private final AccessOwner<T> owner;

	/**
	 * Package-private, so only types in this package can build an access object over an owner.
	 */
	ObjectPropertyAccess(AccessOwner<T> owner) {
		this.owner = owner;
	}

	@Override
	protected void setValue(T value) {
		owner.doSetValue(value);
	}

	@Override
	protected NullableSyncGroup<T> getSyncGroup() {
		return owner.doGetSyncGroup();
	}

	@Override
	protected void setSyncGroup(NullableSyncGroup<T> syncGroup) {
		owner.doSetSyncGroup(syncGroup);
	}

	@Override
	protected void bindTo(ObservableValue<T> source) {
		owner.doBindTo(source);
	}

	@Override
	protected void unbind() {
		owner.doUnbind();
	}
}
