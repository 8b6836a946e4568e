/*
 * Checks sync groups of nullable object properties. Members share one value, including null, and
 * one binding. Unbinding any member releases the whole group, and the group dissolves when only
 * one member would remain.
 */
package ln.base_binding.nullable;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import ln.base_binding.object.SimpleObjectProperty;

class NullableSyncGroupTest {

	final SimpleObjectProperty<String> a = new SimpleObjectProperty<>("a"), b = new SimpleObjectProperty<>("b");
	final SimpleObjectProperty<String> src = new SimpleObjectProperty<>("s1");

	List<String> values() {
		return Arrays.asList(a.get(), b.get());
	}

	@Test
	void syncedObjectsShareValueAndBinding() {
		List<String> events = new ArrayList<>();
		b.addChangeListener((obs, old, now) -> events.add(old + ">" + now));
		// b joins a's group and takes a's value, which fires b's change "b>a".
		b.synchronizeWith(a);
		assertEquals(List.of("a", "a"), values());
		List<NullableProperty<String>> members = new ArrayList<>();
		b.getSyncGroup().forEach(members::add);
		assertEquals(2, members.size());
		assertTrue(members.containsAll(List.of(a, b)));
		// Null is a legal shared value and reaches every member.
		a.set(null);
		assertEquals(Arrays.asList(null, null), values());
		b.set("x");
		assertEquals(List.of("x", "x"), values());
		// Binding one member binds the whole group, and every member reports the same source.
		a.bindTo(src);
		assertTrue(a.isBound() && b.isBound());
		assertSame(src, b.getBinding());
		assertEquals(List.of("s1", "s1"), values());
		src.set("s2");
		assertEquals(List.of("s2", "s2"), values());
		// Unbinding from any member releases all members. Each keeps the value last taken from the
		// source.
		b.unbind();
		assertFalse(a.isBound() || b.isBound());
		src.set("s3");
		assertEquals(List.of("s2", "s2"), values());
		// b's listener saw every shared change while synchronized and bound, and nothing for s3.
		assertEquals(List.of("b>a", "a>null", "null>x", "x>s1", "s1>s2"), events);
		// the last but one leaving dissolves the group
		a.unsynchronize();
		assertFalse(a.isSynchronized() || b.isSynchronized());
		a.set("free");
		assertEquals(List.of("free", "s2"), values());
	}

	@Test
	void groupUnbindKeepsSourceValueNotYetRead() {
		b.synchronizeWith(a);
		a.bindTo(src);
		assertEquals(List.of("s1", "s1"), values());
		// The new source value is not read before unbinding, yet the group ends up holding it.
		src.set("s2");
		a.unbind();
		assertEquals(List.of("s2", "s2"), values());
	}
}
