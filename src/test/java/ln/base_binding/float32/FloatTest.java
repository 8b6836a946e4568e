/*
 * Checks the float bindings derived from one float property: arithmetic against another float or a
 * constant, modulo, absolute value, negation, clamping, rounding, comparisons and conversion to
 * int. All are evaluated with the property at 2.5 and again at -1.5. A second test checks that
 * division gives the exactly rounded quotient.
 */
package ln.base_binding.float32;

import static ln.base_binding.Observed.obs;
import static ln.base_binding.Observed.truths;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;

import org.junit.jupiter.api.Test;

class FloatTest {

	@Test
	void floats() {
		SimpleFloatProperty a = new SimpleFloatProperty(2.5f);
		SimpleFloat b = new SimpleFloat(2f);
		FloatBinding[] floats = {obs(a.add(b)), obs(a.add(1f)), obs(a.subtract(b)), obs(a.subtract(0.5f)),
				obs(a.multiply(b)), obs(a.multiply(3f)), obs(a.divide(b)), obs(a.divide(4f)), obs(a.modulo(2)),
				obs(a.absolute()), obs(a.invert()), obs(a.atMost(b)), obs(a.atMost(1f)), obs(a.atLeast(b)),
				obs(a.atLeast(3f)), obs(a.atLeastZero()), obs(a.round())};
		BooleanBinding[] bools = {obs(a.isZero()), obs(a.isEqualTo(b)), obs(a.isEqualTo(2.5f)),
				obs(a.isGreaterThan(b)), obs(a.isGreaterThanOrEqualTo(2.5f)), obs(a.isLessThan(b)),
				obs(a.isLessThanOrEqualTo(-1.5f))};
		IntBinding toInt = obs(a.toInt());

		// At 2.5: 2.5 % 2 = 0.5, invert gives -2.5, atMost(b) gives min(2.5, 2) = 2, and
		// round(2.5) gives 3.
		assertArrayEquals(new float[] {4.5f, 3.5f, 0.5f, 2f, 5f, 7.5f, 1.25f, 0.625f, 0.5f,
				2.5f, -2.5f, 2f, 1f, 2.5f, 3f, 2.5f, 3f}, values(floats));
		assertArrayEquals(new boolean[] {false, false, true, true, true, false, false}, truths(bools));
		assertEquals(2, toInt.get());

		a.set(-1.5f);
		// At -1.5: modulo keeps the dividend's sign (-1.5 % 2 = -1.5), atLeastZero gives 0, and
		// round(-1.5) gives -1, so halves round toward positive infinity.
		assertArrayEquals(new float[] {0.5f, -0.5f, -3.5f, -2f, -3f, -4.5f, -0.75f, -0.375f, -1.5f,
				1.5f, 1.5f, -1.5f, -1.5f, 2f, 3f, 0f, -1f}, values(floats));
		assertArrayEquals(new boolean[] {false, false, false, false, false, true, true}, truths(bools));
		// -1 rather than -2 matches truncation toward zero, not flooring.
		assertEquals(-1, toInt.get());
	}

	// 3f * (1f / 15f) would give 0.20000002f
	@Test
	void divideDivides() {
		// The exact quotient 3 / 15 rounds to 0.2f.
		FloatBinding byConstant = obs(new SimpleFloat(3f).divide(15f));
		FloatBinding byObservable = obs(new SimpleFloat(3f).divide(new SimpleFloat(15f)));
		assertEquals(0.2f, byConstant.get());
		assertEquals(0.2f, byObservable.get());
	}

	/**
	 * Reads each binding in array order. This is allowed only because every binding was registered
	 * through obs.
	 */
	private static float[] values(FloatBinding[] bindings) {
		float[] values = new float[bindings.length];
		for (int i = 0; i < bindings.length; i++)
			values[i] = bindings[i].get();
		return values;
	}

}
