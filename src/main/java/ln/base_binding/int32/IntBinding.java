package ln.base_binding.int32;

import ln.base_binding.Binding;
import ln.base_data.num.Int32;

/**
 * Binding that evaluates to an {@code int} value.
 *
 */
public interface IntBinding extends ObservableInt, Binding<Int32> { }
