/*
 * Checks sync groups of null-safe properties (int and not-null string). Writing any member sets
 * all of them, and a member joining through another member lands in the same group. A group bound
 * to a source passes the binding to late joiners, and unbinding leaves the group synchronized with
 * its last value. When members leave, the departing member keeps its value and is no longer
 * connected.
 */
package ln.base_binding.nullsafe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.notnull.SimpleNotNullProperty;

class NullsafeSyncGroupTest {

	/**
	 * Collects a property's group members into a set, so the comparison ignores iteration order.
	 */
	static <T> Set<NullsafeProperty<T>> members(NullsafeProperty<T> p) {
		Set<NullsafeProperty<T>> set = new HashSet<>();
		p.getSyncGroup().forEach(set::add);
		return set;
	}

	@Test
	void settingOneMemberSetsAll() {
		SimpleIntProperty a = new SimpleIntProperty(1), b = new SimpleIntProperty(2), c = new SimpleIntProperty(3);
		List<String> events = new ArrayList<>();
		a.addChangeListener((obs, old, now) -> events.add(old.intValue() + ">" + now.intValue()));
		b.synchronizeWith(a);
		// c joins through b, not a, yet all three end up in one group.
		c.synchronizeWith(b);
		// joiners take the group's value
		assertEquals(List.of(1, 1, 1), List.of(a.get(), b.get(), c.get()));
		assertTrue(a.isSynchronized() && b.isSynchronized() && c.isSynchronized());
		assertEquals(Set.of(a, b, c), members(a));
		assertEquals(members(a), members(c));
		c.set(5);
		assertEquals(List.of(5, 5, 5), List.of(a.get(), b.get(), c.get()));
		// a's listener sees only the write of 5; the joins did not change a, whose value the group
		// kept.
		assertEquals(List.of("1>5"), events);
	}

	@Test
	void boundGroupFollowsSourceAndKeepsItsValueAfterUnbind() {
		SimpleNotNullProperty<String> a = new SimpleNotNullProperty<>("a"), b = new SimpleNotNullProperty<>("b");
		SimpleNotNullProperty<String> late = new SimpleNotNullProperty<>("late"), src = new SimpleNotNullProperty<>("s1");
		b.synchronizeWith(a);
		// Binding b also binds a, which was already synchronized with it.
		b.bindTo(src);
		assertTrue(a.isBound() && b.isBound());
		assertSame(src, a.getBinding());
		assertEquals(List.of("s1", "s1"), List.of(a.get(), b.get()));
		// a member joining a bound group is bound as well
		late.synchronizeWith(a);
		assertSame(src, late.getBinding());
		src.set("s2");
		assertEquals(List.of("s2", "s2", "s2"), List.of(a.get(), b.get(), late.get()));
		src.set("s3");
		// Unbinding a releases all three members but keeps them synchronized, as the checks after
		// it show.
		a.unbind();
		assertFalse(a.isBound() || b.isBound() || late.isBound());
		src.set("s4");
		assertEquals(List.of("s3", "s3", "s3"), List.of(a.get(), b.get(), late.get()));
		assertTrue(a.isSynchronized());
		b.set("own");
		assertEquals(List.of("own", "own", "own"), List.of(a.get(), b.get(), late.get()));
	}

	@Test
	void unsynchronizeLeavesAndLastMemberDissolves() {
		SimpleIntProperty a = new SimpleIntProperty(1), b = new SimpleIntProperty(2), c = new SimpleIntProperty(3);
		b.synchronizeWith(a);
		c.synchronizeWith(a);
		// c leaves with the value 1 it took from the group, and the remaining group holds a and b.
		c.unsynchronize();
		assertFalse(c.isSynchronized());
		assertEquals(Set.of(a, b), members(a));
		a.set(7);
		assertEquals(List.of(7, 7, 1), List.of(a.get(), b.get(), c.get()));
		// c is now independent, so its write does not reach a.
		c.set(9);
		assertEquals(7, a.get());
		// with one member left the group dissolves
		b.unsynchronize();
		assertFalse(a.isSynchronized() || b.isSynchronized());
		a.set(8);
		// b keeps the 7 it held when the group dissolved.
		assertEquals(List.of(8, 7), List.of(a.get(), b.get()));
	}
}
