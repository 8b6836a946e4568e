/*
 * Checks observable sets: events per mutator and how change and collection events nest, bulk
 * removal, reset, binding, parent tracking and values derived from a set. ls copies an iterable
 * into a plain list, and record attaches both a change listener, logging kind, removed and added
 * element, and a collection listener, logging kind and the removed and added collections, to one
 * log so their nesting is visible.
 */
package com.calnolio.binding.collection.set;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.base.collection.list.IList;

import java.util.ArrayList;
import java.util.List;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.SimpleObjectProperty;

import org.junit.jupiter.api.Test;

class ObservableSetTest {

	static <E> List<E> ls(Iterable<? extends E> it) {
		List<E> l = new ArrayList<>();
		if (it != null)
			it.forEach(l::add);
		return l;
	}

	static <E> void record(W_ObservableSet<E> s, List<String> ev) {
		s.addChangeListener((set, c, r, a) -> ev.add("E " + c + " " + r + " " + a));
		s.addCollectionListener((set, c, r, a) -> ev.add("C " + c + " " + ls(r) + " " + ls(a)));
	}

	@Test
	void mutatorsFireEvents() {
		W_ObservableSet<String> s = W_ObservableSet.of(IList.of("a"));
		List<String> ev = new ArrayList<>();
		record(s, ev);
		s.inject("b");
		// b is already present, so present logs nothing between the add of b and the removal of a.
		s.present("b");
		s.extract("a");
		assertTrue(s.contains("b"));
		assertFalse(s.contains("a"));
		// The collection listener sees one WILL_CLEAR and CLEARED pair, and the change listener
		// sees a WILL_REMOVE and REMOVED pair per element inside it.
		s.clear();
		assertEquals(0, s.size());
		assertEquals(List.of("C WILL_ADD [] [b]", "E WILL_ADD null b", "E ADDED null b", "C ADDED [] [b]",
				"C WILL_REMOVE [a] []", "E WILL_REMOVE a null", "E REMOVED a null", "C REMOVED [a] []",
				"C WILL_CLEAR [b] []", "E WILL_REMOVE b null", "E REMOVED b null", "C CLEARED [b] []"), ev);
	}

	@Test
	void willEventsComeBeforeChange() {
		W_ObservableSet<String> s = W_ObservableSet.of();
		List<String> ev = new ArrayList<>();
		// contains inside each listener is false during WILL_ADD and true after ADDED, and the
		// reverse for removal; collection events wrap the change events.
		s.addChangeListener((set, c, r, a) -> ev.add("E " + c + " " + set.contains("x")));
		s.addCollectionListener((set, c, r, a) -> ev.add("C " + c + " " + set.contains("x")));
		s.inject("x");
		s.extract("x");
		assertEquals(List.of("C WILL_ADD false", "E WILL_ADD false", "E ADDED true", "C ADDED true",
				"C WILL_REMOVE true", "E WILL_REMOVE true", "E REMOVED false", "C REMOVED false"), ev);
	}

	// absentAll and extractAll remove through the per-element path
	@Test
	void absentAllRemovesEachElement() {
		W_ObservableSet<String> s = W_ObservableSet.of(IList.of("a", "b", "c"));
		W_ObservableSet<String> bound = W_ObservableSet.of();
		bound.bindTo(s);
		IntBinding size = s.legacyObserveSize();
		BooleanBinding hasA = s.legacyObserveContains("a");
		// Adding listeners makes both bindings observed, so each later removal must invalidate
		// them.
		size.addInvalidationListener(o -> { });
		hasA.addInvalidationListener(o -> { });
		assertTrue(hasA.isTrue());
		List<String> ev = new ArrayList<>();
		record(s, ev);
		s.absentAll(IList.of("a", "z"));
		// "z" was never there, so it is not reported
		assertEquals(List.of("C WILL_REMOVE [a] []", "E WILL_REMOVE a null", "E REMOVED a null", "C REMOVED [a] []"), ev);
		assertEquals(2, size.get());
		assertFalse(hasA.isTrue());
		assertEquals(List.of("b", "c"), ls(bound));
		s.extractAll(IList.of("b"));
		assertEquals(List.of("c"), ls(bound));
		// Passing the set itself as the argument still empties it, and size and the bound set
		// follow it to zero.
		s.absentAll(s);
		assertEquals(0, s.size());
		assertEquals(0, size.get());
		assertEquals(List.of(), ls(bound));
	}

	// reset goes through the events, and a bound set refuses absentAll
	@Test
	void resetFiresEvents() {
		W_ObservableSet<String> s = W_ObservableSet.of(IList.of("a", "b")), bound = W_ObservableSet.of();
		bound.bindTo(s);
		IntBinding size = s.legacyObserveSize();
		size.addInvalidationListener(o -> { });
		assertEquals(2, size.get());
		// Resetting [a, b] to [b, c, d] raises the observed size from 2 to 3, and the bound set
		// takes the new content.
		s.reset(IList.of("b", "c", "d"));
		assertEquals(3, size.get());
		assertEquals(List.of("b", "c", "d"), ls(bound));
		// After the refused absentAll the bound set still holds b, c, d.
		assertThrows(AssertionError.class, () -> bound.absentAll(IList.of("b")));
		assertEquals(List.of("b", "c", "d"), ls(bound));
	}

	@Test
	void boundSetFollowsSource() {
		W_ObservableSet<String> src = W_ObservableSet.of(IList.of("a")), dst = W_ObservableSet.of(IList.of("old"));
		// Binding drops dst's own "old" and copies the source; after unbind below dst keeps its
		// last content, empty after the clear.
		dst.bindTo(src);
		assertTrue(dst.isBound());
		assertEquals(List.of("a"), ls(dst));
		src.injectAll(IList.of("b", "c"));
		assertEquals(List.of("a", "b", "c"), ls(dst));
		src.extract("a");
		assertEquals(List.of("b", "c"), ls(dst));
		src.clear();
		assertEquals(List.of(), ls(dst));
		dst.unbind();
		assertFalse(dst.isBound());
		src.inject("z");
		assertEquals(List.of(), ls(dst));
	}

	/**
	 * Its only state is a parent property starting at null, set by a parent set on insert and
	 * reset to null on removal.
	 */
	record Kid(SimpleObjectProperty<String> parent) {
		Kid() { this(new SimpleObjectProperty<>(null)); }
	}

	@Test
	void parentSetSetsAndClearsParent() {
		W_ObservableSet<Kid> kids = W_ObservableSet.ofParent("P", Kid::parent);
		Kid a = new Kid(), b = new Kid();
		kids.injectAll(IList.of(a, b));
		assertEquals("P", a.parent().get());
		assertEquals("P", b.parent().get());
		kids.extract(a);
		assertNull(a.parent().get());
		assertEquals("P", b.parent().get());
		// Clearing resets the parent of every remaining element, here b.
		kids.clear();
		assertNull(b.parent().get());
	}

	@Test
	void derivedSetValues() {
		W_ObservableSet<String> s = W_ObservableSet.of();
		SimpleObjectProperty<String> wanted = new SimpleObjectProperty<>("y");
		IntBinding size = s.legacyObserveSize();
		BooleanBinding empty = s.legacyObserveIsEmpty(), hasX = s.legacyObserveContains("x"), hasWanted = s.legacyObserveContains(wanted);
		List.of(size, empty, hasX, hasWanted).forEach(v -> v.addInvalidationListener(o -> { }));
		List<String> seen = new ArrayList<>();
		Runnable read = () -> seen.add(size.get() + " " + empty.isTrue() + " " + hasX.isTrue() + " " + hasWanted.isTrue());
		read.run();
		s.inject("x");
		read.run();
		s.inject("y");
		read.run();
		s.extract("x");
		read.run();
		// hasWanted turns false while the set still holds y, since the binding follows the wanted
		// property as well.
		wanted.set("z");
		read.run();
		s.extract("y");
		read.run();
		assertEquals(List.of("0 true false false", "1 false true false", "2 false true true", "1 false false true",
				"1 false false false", "0 true false false"), seen);
	}

	// A reader woken by the invalidation must already see the element
	@Test
	void containsIgnoresWillAdd() {
		W_ObservableSet<String> s = W_ObservableSet.of();
		BooleanBinding has = s.legacyObserveContains("x");
		List<Boolean> seen = new ArrayList<>();
		// The listener reads the binding while being invalidated, so the recorded true shows the
		// invalidation arrives after x is in the set and not at WILL_ADD.
		has.addInvalidationListener(o -> seen.add(has.isTrue()));
		// This read makes the binding valid; an observable notifies its invalidation listeners
		// only on a valid-to-invalid change, so without it the inject would notify nothing.
		assertFalse(has.isTrue());
		s.inject("x");
		assertEquals(List.of(true), seen);
	}
}
