/*
 * Checks plain holders and properties of nullable and not-null objects. Reads return the stored
 * value, and change events fire only when a new value is not equal to the old one.
 */
package ln.base_binding.object;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import ln.base_binding.notnull.SimpleNotNull;
import ln.base_binding.notnull.SimpleNotNullProperty;

import org.junit.jupiter.api.Test;

class ObjectTest {

	@Test
	void getAndSet() {
		assertEquals("x", new SimpleObject<>("x").get());
		// A plain nullable holder may store null.
		assertNull(new SimpleObject<String>(null).get());
		assertEquals("y", new SimpleNotNull<>("y").get());

		List<String> log = new ArrayList<>();
		SimpleObjectProperty<String> object = new SimpleObjectProperty<>("a");
		object.addChangeListener((o, from, to) -> log.add("object " + from + ">" + to));
		assertEquals("a", object.get());
		object.set(null);
		assertNull(object.get());
		object.set("b");
		object.set(new String("b")); // equal value: no event
		assertEquals("b", object.get());

		SimpleNotNullProperty<String> notNull = new SimpleNotNullProperty<>("a");
		notNull.addChangeListener((o, from, to) -> log.add("notNull " + from + ">" + to));
		assertEquals("a", notNull.get());
		notNull.set("c");
		// An equal but distinct string again produces no event.
		notNull.set(new String("c"));
		assertEquals("c", notNull.get());

		// The shared log shows every real change in order, and none for the equal rewrites.
		assertEquals(List.of("object a>null", "object null>b", "notNull a>c"), log);
	}
}
