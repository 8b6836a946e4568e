/*
 * Checks the boolean operators built on two writable booleans: not, and, or, equality and
 * inequality against another boolean or a constant, and the then/otherwise conditionals yielding
 * int, nullable and not-null values. Each binding is wrapped in obs so it may be read, and truths
 * reads them in the listed order. The values are checked again after each input changes.
 */
package ln.base_binding.bool;

import static ln.base_binding.Observed.obs;
import static ln.base_binding.Observed.truths;
import static org.junit.jupiter.api.Assertions.*;

import ln.base_binding.int32.IntBinding;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.object.ObjectBinding;

import org.junit.jupiter.api.Test;

class BooleanTest {

	@Test
	void booleans() {
		// of(true) returns the shared TRUE instance rather than a new object.
		assertSame(I_ObservableBoolean.TRUE, I_ObservableBoolean.of(true));
		assertTrue(I_ObservableBoolean.TRUE.isTrue());
		assertTrue(I_ObservableBoolean.FALSE.isFalse());

		W_ObservableBoolean a = W_ObservableBoolean.of(false), b = W_ObservableBoolean.of(true);
		BooleanBinding not = obs(a.not()), and = obs(a.and(b)), or = obs(a.or(b)),
				andTrue = obs(a.and(I_ObservableBoolean.TRUE)), orFalse = obs(a.or(false)),
				eq = obs(a.isEqualTo(b)), eqFalse = obs(a.isEqualTo(false)),
				ne = obs(a.isNotEqualTo(b)), neTrue = obs(a.isNotEqualTo(true));
		IntBinding then = obs(a.then(1, 2));
		// then("yes") yields an object binding that may hold the null given to otherwise, while
		// thenNN leads to a not-null binding.
		ObjectBinding<String> otherwise = obs(a.<String>then("yes").otherwise(null));
		NotNullBinding<String> otherwiseNN = obs(a.thenNN("Y").otherwise("N"));

		// With a = false and b = true: not is true, a and b is false, a or b is true, a and TRUE
		// is false, a or false is false, a == b is false, a == false is true, a != b is true, a !=
		// true is true.
		assertArrayEquals(new boolean[] {true, false, true, false, false, false, true, true, true},
				truths(not, and, or, andTrue, orFalse, eq, eqFalse, ne, neTrue));
		assertEquals(2, then.get());
		assertNull(otherwise.get());
		assertEquals("N", otherwiseNN.get());

		a.set(true);
		assertArrayEquals(new boolean[] {false, true, true, true, true, true, false, false, false},
				truths(not, and, or, andTrue, orFalse, eq, eqFalse, ne, neTrue));
		assertEquals(1, then.get());
		assertEquals("yes", otherwise.get());
		assertEquals("Y", otherwiseNN.get());

		b.set(false);
		// With a = true and b = false: and is false, or is true, eq is false and ne is true.
		assertArrayEquals(new boolean[] {false, true, false, true}, truths(and, or, eq, ne));
	}

}
