/*
 * Property type that combines an observable, possibly null object with the nullable property
 * contract.
 */
package ln.base_binding.object;

import ln.base_binding.nullable.NullableProperty;

public interface ObjectProperty<T> extends
		ObservableObject<T>, NullableProperty<T> {
}
