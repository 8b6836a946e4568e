package ln.base_binding.float64;

import ln.base_binding.nullsafe.NullsafeProperty;
import ln.base_data.num.Float64;

/** {@link NullsafeProperty} of {@link Float64} */
public interface DoubleProperty extends ObservableDouble, NullsafeProperty<Float64> {
    /** static instance of property with value 0 */
    DoubleProperty ZERO = new SimpleDoubleProperty(0);

    /**
     * plain double entry point; the Float64 overload unboxes and delegates here.
     */
    void set(double newValue);
}
