/*
 * Read side of a float observable. get yields the current value, and each other method builds a
 * derived binding that follows this value and, where given, another operand or a constant.
 * Arithmetic methods return FloatBinding, comparisons return BooleanBinding and toInt returns
 * IntBinding.
 */
package ln.base_binding.float32;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float32;

public interface ObservableFloat extends ObservableNullsafe<Float32> {

	/**
	 * Shared constants; SimpleFloat exposes no setter, so these values stay fixed.
	 */
	public static final ObservableFloat ZERO = new SimpleFloat(0f);
	public static final ObservableFloat ONE = new SimpleFloat(1f);
	public static final ObservableFloat TWO = new SimpleFloat(2f);
	public static final ObservableFloat SIX = new SimpleFloat(6f);

	float get();

	FloatBinding add(ObservableFloat other);
	FloatBinding add(float val);

	FloatBinding subtract(ObservableFloat other);
	FloatBinding subtract(float val);

	FloatBinding multiply(ObservableFloat other);
	FloatBinding multiply(float factor);

	FloatBinding divide(ObservableFloat other);
	FloatBinding divide(float divisor);

	/**
	 * The divisor is an int, unlike the float divisor of divide.
	 */
	FloatBinding modulo(int divisor);

	FloatBinding absolute();

	/**
	 * In AbstractObservableFloat this negates the value (multiply by -1), not the reciprocal.
	 */
	FloatBinding invert();

	FloatBinding atMost(ObservableFloat max);
	FloatBinding atMost(float val);

	FloatBinding atLeast(ObservableFloat min);
	FloatBinding atLeast(float min);

	FloatBinding atLeastZero();

	FloatBinding round();

	BooleanBinding isZero();

	BooleanBinding isEqualTo(ObservableFloat other);
	BooleanBinding isEqualTo(float other);

	BooleanBinding isGreaterThan(ObservableFloat other);
	BooleanBinding isGreaterThan(float other);

	BooleanBinding isGreaterThanOrEqualTo(ObservableFloat other);
	BooleanBinding isGreaterThanOrEqualTo(float other);

	BooleanBinding isLessThan(ObservableFloat other);
	BooleanBinding isLessThan(float other);

	BooleanBinding isLessThanOrEqualTo(ObservableFloat other);
	BooleanBinding isLessThanOrEqualTo(float other);

	/**
	 * Converts by Java's float-to-int cast in AbstractObservableFloat, truncating toward zero.
	 */
	IntBinding toInt();

}
