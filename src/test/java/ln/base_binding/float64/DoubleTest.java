/*
 * Checks the double bindings derived from one double property: arithmetic against a double, an int
 * observable or a constant, modulo, absolute value, negation, clamping, ceil, floor, round,
 * comparisons, conversion to int, and the trigonometric chain toRadians, sin and cos. All are
 * evaluated at 2.5 and again at -2.5. A second test checks that division divides instead of
 * multiplying by the reciprocal.
 */
package ln.base_binding.float64;

import static ln.base_binding.Observed.obs;
import static ln.base_binding.Observed.truths;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.SimpleInt;

import org.junit.jupiter.api.Test;

class DoubleTest {

	@Test
	void doubles() {
		SimpleDoubleProperty a = new SimpleDoubleProperty(2.5);
		SimpleDouble b = new SimpleDouble(2);
		DoubleBinding[] doubles = {obs(a.add(b)), obs(a.add(1)), obs(a.subtract(b)), obs(a.subtract(0.5)),
				obs(a.multiply(b)), obs(a.multiply(new SimpleInt(3))), obs(a.multiply(4)), obs(a.divide(b)),
				obs(a.divide(4)), obs(a.modulo(2)), obs(a.absolute()), obs(a.invert()), obs(a.atMost(b)),
				obs(a.atMost(1)), obs(a.atLeast(b)), obs(a.atLeast(3)), obs(a.atLeastZero()),
				obs(a.ceil()), obs(a.floor()), obs(a.round())};
		BooleanBinding[] bools = {obs(a.isZero()), obs(a.isEqualTo(b)), obs(a.isEqualTo(2.5)),
				obs(a.isGreaterThan(b)), obs(a.isGreaterThanOrEqualTo(2.5)), obs(a.isLessThan(b)),
				obs(a.isLessThanOrEqualTo(-2.5))};
		IntBinding toInt = obs(a.toInt());
		// 2.5 * 36 = 90 degrees, which is π/2 radians, so sin is 1 and cos is 0; at -2.5 the angle
		// is -90 degrees. The 1e-12 tolerance absorbs rounding in the radian conversion and in sin
		// and cos.
		DoubleBinding radians = obs(a.multiply(36).toRadians()), sin = obs(radians.sin()), cos = obs(radians.cos());

		assertArrayEquals(new double[] {4.5, 3.5, 0.5, 2, 5, 7.5, 10, 1.25, 0.625, 0.5, 2.5, -2.5, 2, 1,
				2.5, 3, 2.5, 3, 2, 3}, values(doubles));
		assertArrayEquals(new boolean[] {false, false, true, true, true, false, false}, truths(bools));
		assertEquals(2, toInt.get());
		assertEquals(Math.PI / 2, radians.get(), 1e-12);
		assertEquals(1, sin.get(), 1e-12);
		assertEquals(0, cos.get(), 1e-12);

		a.set(-2.5);
		// At -2.5: ceil gives -2, floor gives -3, and round gives -2, since halves round toward
		// positive infinity; a % 2 gives -0.5, keeping the dividend's sign.
		assertArrayEquals(new double[] {-0.5, -1.5, -4.5, -3, -5, -7.5, -10, -1.25, -0.625, -0.5, 2.5, 2.5,
				-2.5, -2.5, 2, 3, 0, -2, -3, -2}, values(doubles));
		assertArrayEquals(new boolean[] {false, false, false, false, false, true, true}, truths(bools));
		assertEquals(-2, toInt.get());
		assertEquals(-Math.PI / 2, radians.get(), 1e-12);
		assertEquals(-1, sin.get(), 1e-12);
		assertEquals(0, cos.get(), 1e-12);
	}

	// dividing, not multiplying by the reciprocal
	@Test
	void divideDivides() {
		// 3 * (1 / 10.0) would give 0.30000000000000004, while 3 / 10 gives 0.3.
		DoubleBinding tenth = obs(new SimpleDouble(3).divide(10));
		// 1e-310 is subnormal. Its reciprocal, 1e310, exceeds the largest double and overflows to
		// infinity, so multiplying by the reciprocal would give infinity instead of 1.0.
		DoubleBinding tiny = obs(new SimpleDouble(1e-310).divide(1e-310));
		assertEquals(0.3, tenth.get());
		assertEquals(1.0, tiny.get());
	}

	/**
	 * Reads each binding in array order. This is allowed only because every binding was registered
	 * through obs.
	 */
	private static double[] values(DoubleBinding[] bindings) {
		double[] values = new double[bindings.length];
		for (int i = 0; i < bindings.length; i++)
			values[i] = bindings[i].get();
		return values;
	}

}
