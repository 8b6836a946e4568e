/*
 * Checks the int bindings derived from one int property: arithmetic, negation, clamping,
 * comparisons and conversion to float. All are evaluated at 7 and at -5. The test then runs the
 * property's increment and decrement helpers and confirms that an existing binding follows those
 * writes.
 */
package ln.base_binding.int32;

import static ln.base_binding.Observed.obs;
import static ln.base_binding.Observed.truths;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.float32.FloatBinding;

import org.junit.jupiter.api.Test;

class IntTest {

	@Test
	void ints() {
		SimpleIntProperty a = new SimpleIntProperty(7);
		SimpleInt b = new SimpleInt(2);
		IntBinding[] ints = {obs(a.add(b)), obs(a.add(1)), obs(a.subtract(b)), obs(a.subtract(3)),
				obs(a.multiply(b)), obs(a.multiply(3)), obs(a.divide(b)), obs(a.divide(3)), obs(a.invert()),
				obs(a.atMost(b)), obs(a.atLeast(b)), obs(a.atLeastZero())};
		BooleanBinding[] bools = {obs(a.isZero()), obs(a.isEqualTo(b)), obs(a.isEqualTo(-5)),
				obs(a.isGreaterThan(b)), obs(a.isGreaterThanOrEqualTo(7)), obs(a.isLessThan(b)),
				obs(a.isLessThanOrEqualTo(-5))};
		FloatBinding toFloat = obs(a.toFloat());

		// Integer division truncates: 7 / 2 = 3 and 7 / 3 = 2. atMost(b) = min(7, 2) = 2.
		assertArrayEquals(new int[] {9, 8, 5, 4, 14, 21, 3, 2, -7, 2, 7, 7}, values(ints));
		assertArrayEquals(new boolean[] {false, false, false, true, true, false, false}, truths(bools));
		assertEquals(7f, toFloat.get());

		a.set(-5);
		// At -5, division truncates toward zero, so -5 / 2 = -2 and -5 / 3 = -1. atLeast(b) gives
		// 2 and atLeastZero gives 0.
		assertArrayEquals(new int[] {-3, -4, -7, -8, -10, -15, -2, -1, 5, -5, 2, 0}, values(ints));
		assertArrayEquals(new boolean[] {false, false, true, false, false, true, true}, truths(bools));
		assertEquals(-5f, toFloat.get());

		// step helpers of IntProperty
		assertEquals(-5, a.getAndIncrement());
		assertEquals(-3, a.incrementAndGet());
		a.increment();
		a.increment(10);
		assertEquals(8, a.get());
		a.decrement();
		a.decrement(4);
		assertEquals(3, a.getAndDecrement());
		assertEquals(2, a.get());
		// ints[0] is a + b = 2 + 2, so the binding follows the step helpers' writes.
		assertEquals(4, ints[0].get());
	}

	private static int[] values(IntBinding[] bindings) {
		int[] values = new int[bindings.length];
		for (int i = 0; i < bindings.length; i++)
			values[i] = bindings[i].get();
		return values;
	}

}
