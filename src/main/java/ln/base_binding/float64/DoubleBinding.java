package ln.base_binding.float64;

import ln.base_binding.Binding;
import ln.base_data.num.Float64;

/**
 * observable {@link Float64}s that are result of computations on other observable values
 */
public interface DoubleBinding extends ObservableDouble, Binding<Float64> {
    // empty
}
