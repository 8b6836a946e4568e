/*
 * Settable float observable on the nullsafe property contract, adding a primitive setter.
 */
package ln.base_binding.float32;

import ln.base_binding.nullsafe.NullsafeProperty;
import ln.base_data.num.Float32;

public interface FloatProperty extends ObservableFloat, NullsafeProperty<Float32> {

	/**
	 * Shared settable instance; a set on it is seen by every holder.
	 */
	public static final FloatProperty ZERO = new SimpleFloatProperty(0f);

	public void set(float val);

}
