/*
 * Observable int source: get returns the unboxed value, and each arithmetic, clamping or
 * comparison method returns a new binding, built in ObservableIntBase, that listens to its
 * operands and recomputes lazily on get after they are invalidated.
 */
package ln.base_binding.int32;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.Data;
import ln.base_data.num.Int32;

/**
 * Observable holding an {@code int} value.
 *
 */
public interface ObservableInt extends ObservableNullsafe<Int32> {

    /**
     * Constant {@link ObservableInt} with the value 0.
     */
    ObservableInt ZERO = new SimpleInt(0);

    enum State { LOADING, READY, FAILED, UNBOUND }

    default ObservableNullsafe<Data> asObservableNullsafeData() {
        // The raw cast bypasses generic checks; the same object is returned, and no values are
        // converted.
        return (ObservableNullsafe) this;
    }

    //
    // GET
    //

    int get();

    //
    // BINDINGS
    //

    IntBinding add(ObservableInt that);

    IntBinding add(int that);

    IntBinding subtract(ObservableInt that);

    IntBinding subtract(int that);

    IntBinding multiply(ObservableInt that);

    IntBinding multiply(int that);

    IntBinding divide(ObservableInt that);

    /**
     * In ObservableIntBase a zero divisor is accepted here and only throws ArithmeticException
     * when the binding computes.
     */
    IntBinding divide(int that);

    /**
     * Implemented as multiplication by -1, so Integer.MIN_VALUE maps to itself.
     */
    IntBinding invert();

    IntBinding atMost(ObservableInt that);

    IntBinding atLeast(ObservableInt that);

    IntBinding atLeastZero();

    BooleanBinding isZero();

    BooleanBinding isEqualTo(ObservableInt that);

    BooleanBinding isEqualTo(int that);

    BooleanBinding isGreaterThan(ObservableInt that);

    BooleanBinding isGreaterThan(int that);

    BooleanBinding isGreaterThanOrEqualTo(ObservableInt that);

    BooleanBinding isGreaterThanOrEqualTo(int that);

    BooleanBinding isLessThan(ObservableInt that);

    BooleanBinding isLessThan(int that);

    BooleanBinding isLessThanOrEqualTo(ObservableInt that);

    BooleanBinding isLessThanOrEqualTo(int that);

    FloatBinding toFloat();

}
