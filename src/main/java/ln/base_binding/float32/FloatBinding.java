/*
 * Float observable that is also a Binding of Float32; every arithmetic method returns one.
 */
package ln.base_binding.float32;

import ln.base_binding.Binding;
import ln.base_data.num.Float32;

public interface FloatBinding extends ObservableFloat, Binding<Float32> {
}
