/*
 * Checks two hand-made int values. One is a binding over an int property and a string property
 * that recomputes only while it has listeners. The other is a cached value that recomputes only
 * after invalidate is called.
 */
package ln.base_binding.int32;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import ln.base_binding.ValueChangeListener;
import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_data.num.Int32;

import org.junit.jupiter.api.Test;

class CustomBindingTest {

	@Test
	void customBinding() {
		SimpleIntProperty count = new SimpleIntProperty(2);
		SimpleNotNullProperty<String> word = new SimpleNotNullProperty<>("ab");
		int[] computes = {0};
		IntBinding length = new AbstractIntBinding(count, word) {
			@Override
			protected int compute() {
				computes[0]++;
				// Argument indices follow the constructor order: 0 is count and 1 is word. The
				// first value is 2 * "ab".length() = 4.
				return getArgAsInt(0) * ((String) getArgAsObject(1)).length();
			}
		};
		List<String> log = new ArrayList<>();
		ValueChangeListener<Int32> listener = (o, from, to) -> log.add(from.intValue() + ">" + to.intValue());
		length.addChangeListener(listener);
		assertEquals(4, length.get());
		count.set(3);
		word.set("abc");
		assertEquals(9, length.get());
		assertEquals(List.of("4>6", "6>9"), log);
		// Exactly three computations: 4 initially, 3 * 2 = 6 after the count change, and 3 * 3 = 9
		// after the word change. The get that follows reuses the value computed for the listener.
		assertEquals(3, computes[0]);

		// the last listener gone, the binding leaves its sources: they no longer invalidate it
		length.removeChangeListener(listener);
		count.set(4);
		word.set("a");
		// Still valid with the stale value 9, because the sources no longer invalidate the
		// binding.
		assertTrue(length.isValid());
		assertEquals(List.of("4>6", "6>9"), log);
	}

	@Test
	void invalidateRecomputes() {
		int[] source = {1};
		InvalidatableInt tenfold = new InvalidatableInt() {
			@Override
			protected int validateValue() { return source[0] * 10; }
		};
		List<String> log = new ArrayList<>();
		tenfold.addInvalidationListener(o -> log.add("invalid"));
		assertEquals(10, tenfold.get());
		source[0] = 2;
		assertEquals(10, tenfold.get()); // cached until invalidated
		tenfold.invalidate();
		// invalidate fires the invalidation listener exactly once.
		assertEquals(List.of("invalid"), log);
		assertEquals(20, tenfold.get());
	}
}
