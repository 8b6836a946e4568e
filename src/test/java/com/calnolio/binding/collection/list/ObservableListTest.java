/*
 * Checks the observable list by applying mutations and comparing recorded events, list contents
 * and derived values with expected results. ls copies any iterable into a plain list and rec turns
 * each change event into one string, so a whole event sequence compares as a single list. replay
 * drives a fixed series of every mutation kind through a list and runs a check after each step;
 * the bound and synchronized tests use it to confirm that a mirror matches its source after every
 * step. ints wraps an int array as an index list for extractAllAt and order.
 */
package com.calnolio.binding.collection.list;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.binding.collection.util.DefaultElementMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.IntStream;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.SimpleObjectProperty;

import org.junit.jupiter.api.Test;

class ObservableListTest {

	/**
	 * Copies into an ArrayList so assertEquals can compare by elements with List.of; a null
	 * iterable yields an empty list, which is how an absent removed or added collection shows up
	 * as [] in the expected strings.
	 */
	static <E> List<E> ls(Iterable<? extends E> it) {
		List<E> l = new ArrayList<>();
		if (it != null)
			it.forEach(l::add);
		return l;
	}

	/**
	 * Records each event as kind, start index, end index, old and new; in the expected strings an
	 * add has start -1 and a removal has end -1, e.g. injecting x at 1 into [a, b] gives "ADDED -1
	 * 1 null x".
	 */
	static <E> ListChangeListener<E> rec(List<String> ev) {
		return (s, c, i, j, o, n) -> ev.add(c + " " + i + " " + j + " " + o + " " + n);
	}

	@Test
	void mutatorsFireEvents() {
		W_ObservableList<String> l = W_ObservableList.ofAll("a", "b");
		List<String> all = new ArrayList<>(), before = new ArrayList<>(), after = new ArrayList<>(), coll = new ArrayList<>();
		l.addChangeListener(rec(all));
		// onBeforeChange gets only the WILL_ events and onAfterChange only the past-tense ones,
		// which the two filtered comparisons below check against the full log.
		l.onBeforeChange(rec(before)).onAfterChange(rec(after));
		l.addCollectionListener((s, c, p, n) -> coll.add(c + " " + ls(p) + " " + ls(n)));
		// Trace: [a, b] becomes [a, x, b], replacing index 0 gives [y, x, b], moving y from 0 to 2
		// gives [x, b, y], extracting index 1 drops b to leave [x, y], and the reverse sort gives
		// [y, x].
		l.injectAt(1, "x");
		l.replaceAt(0, "y");
		l.move(0, 2, 1);
		l.extractAt(1);
		// A sort reports no indices or elements to change listeners; the collection listener gets
		// the old order [x, y] before and the new order [y, x] after.
		l.sort(Comparator.reverseOrder());
		assertEquals(List.of("y", "x"), ls(l));
		assertEquals(List.of("WILL_ADD -1 1 null x", "ADDED -1 1 null x",
				"WILL_REPLACE 0 0 a y", "REPLACED 0 0 a y",
				"WILL_MOVE 0 2 y y", "MOVED 0 2 y y",
				"WILL_REMOVE 1 -1 b null", "REMOVED 1 -1 b null",
				"WILL_SORT -1 -1 null null", "SORTED -1 -1 null null"), all);
		assertEquals(all.stream().filter(e -> e.startsWith("WILL")).toList(), before);
		assertEquals(all.stream().filter(e -> !e.startsWith("WILL")).toList(), after);
		assertEquals(List.of("WILL_ADD [] [x]", "ADDED [] [x]", "WILL_REPLACE [a] [y]", "REPLACED [a] [y]",
				"WILL_MOVE [y] [y]", "MOVED [y] [y]", "WILL_REMOVE [b] []", "REMOVED [b] []",
				"WILL_SORT [x, y] []", "SORTED [] [y, x]"), coll);
		all.clear();
		coll.clear();
		// Change listeners see clear as one removal per element, from the last index down (x at 1,
		// then y at 0), while the collection listener sees a single WILL_CLEAR and CLEARED pair
		// holding every removed element.
		l.clear();
		assertTrue(l.isEmpty());
		assertEquals(List.of("WILL_REMOVE 1 -1 x null", "REMOVED 1 -1 x null", "WILL_REMOVE 0 -1 y null", "REMOVED 0 -1 y null"), all);
		assertEquals(List.of("WILL_CLEAR [y, x] []", "CLEARED [y, x] []"), coll);
	}

	@Test
	void immutableListAndConcatView() {
		W_ObservableList<String> w = W_ObservableList.of("c");
		assertEquals(List.of("z"), ls(I_ObservableList.of("z")));
		// ofAll takes the elements of w at this point, whereas concat below stays attached to w.
		I_ObservableList<String> copy = I_ObservableList.ofAll(w);
		I_ObservableList<String> i = I_ObservableList.ofAll("a", "b");
		R_ObservableList<String> cat = i.concat(w);
		List<String> ev = new ArrayList<>();
		cat.addChangeListener(rec(ev));
		// d lands at index 1 of w and c is then removed from index 0; behind a and b in cat these
		// become 3 and 2.
		w.inject("d");
		w.extractAt(0);
		assertEquals(List.of("c"), ls(copy)); // a copy, not a view
		assertEquals(List.of("a", "b", "d"), ls(cat));
		assertEquals(2, cat.indexOf("d"));
		// indices of the second list are shifted by the size of the first
		assertEquals(List.of("WILL_ADD -1 3 null d", "ADDED -1 3 null d", "WILL_REMOVE 2 -1 c null", "REMOVED 2 -1 c null"), ev);
	}

	@Test
	void willEventsComeBeforeChange() {
		W_ObservableList<String> l = W_ObservableList.ofAll("a");
		List<String> ev = new ArrayList<>();
		// Each listener prints the list as it is when called: WILL_ events see the old content and
		// past-tense events the new, and the collection events wrap the change events although the
		// change listener was added first.
		l.addChangeListener((s, c, i, j, o, n) -> ev.add("E " + c + " " + ls(s)));
		l.addCollectionListener((s, c, p, n) -> ev.add("C " + c + " " + ls(s)));
		l.inject("b");
		l.extractAt(0);
		assertEquals(List.of("C WILL_ADD [a]", "E WILL_ADD [a]", "E ADDED [a, b]", "C ADDED [a, b]",
				"C WILL_REMOVE [a, b]", "E WILL_REMOVE [a, b]", "E REMOVED [b]", "C REMOVED [b]"), ev);
	}

	static IIntList ints(int... at) {
		// IIntList is given as a lambda that supplies a fresh iterator over the array on each
		// call, so the index list can be iterated more than once.
		return () -> new IntIterator() {
			int k;
			public boolean hasNext() { return k < at.length; }
			public int next() { return at[k++]; }
		};
	}

	// The indices refer to the list before any removal
	@Test
	void extractAllAtUsesOriginalIndices() {
		W_ObservableList<String> l = W_ObservableList.ofAll("a", "b", "c", "d", "e");
		// Removing b at 1 and d at 3 leaves a, c, e; had index 3 been applied after the first
		// removal, it would have hit e and left a, c, d.
		l.extractAllAt(ints(1, 3));
		assertEquals(List.of("a", "c", "e"), ls(l));
	}

	// Applies every kind of change to l (elements made by el), running check after each
	static void replay(W_ObservableList<String> l, UnaryOperator<String> el, Runnable check) {
		// From [q] the steps give [q, b, a, c], [d, b, a, c], [b, a, d, c], [b, d, c], [d, c, b],
		// [b, c, d]; the order step passes indices 1, 2, 0 (each i + 1 modulo the size), so
		// position k takes the old element at that index and [b, c, d] becomes [c, d, b]. el lets
		// the same steps feed lists whose elements are mapped, such as upper-cased.
		List<Consumer<W_ObservableList<String>>> steps = List.of(
				x -> x.injectAll(IList.of(el.apply("b"), el.apply("a"), el.apply("c"))), x -> x.replaceAt(0, el.apply("d")),
				x -> x.move(0, 2, 1), x -> x.extractAt(1), x -> x.sort(Comparator.reverseOrder()),
				W_ObservableList::reverse, x -> x.order(ints(IntStream.range(1, x.size() + 1).map(i -> i % x.size()).toArray())),
				x -> x.reset(IList.of(el.apply("e"), el.apply("f"))), W_ObservableList::clear);
		for (Consumer<W_ObservableList<String>> step : steps) {
			step.accept(l);
			check.run();
		}
	}

	@Test
	void boundListReplaysChanges() {
		W_ObservableList<String> src = W_ObservableList.of("q"), dst = W_ObservableList.of("old");
		// Binding replaces dst's own "old" at once with the source content.
		dst.bindTo(src);
		assertTrue(dst.isBound());
		assertEquals(List.of("q"), ls(dst));
		List<String> seen = new ArrayList<>();
		replay(src, s -> s, () -> {
			assertEquals(ls(src), ls(dst));
			seen.add(ls(dst).toString());
		});
		assertEquals(List.of("[q, b, a, c]", "[d, b, a, c]", "[b, a, d, c]", "[b, d, c]", "[d, c, b]", "[b, c, d]", "[c, d, b]", "[e, f]", "[]"), seen);
		// After unbind dst keeps its last content, empty after replay's final clear, and ignores
		// later source changes.
		dst.unbind();
		assertFalse(dst.isBound());
		src.inject("z");
		assertEquals(List.of(), ls(dst));
	}

	@Test
	void synchronizedListsReplayBothWays() {
		W_ObservableList<String> a = W_ObservableList.of("x"), b = W_ObservableList.of("q");
		// a takes b's content, dropping x; replay then runs on b and on a in turn, so changes must
		// travel both ways.
		a.synchronizeWith(b);
		assertEquals(List.of("q"), ls(a));
		Runnable same = () -> assertEquals(ls(b), ls(a));
		replay(b, s -> s, same);
		replay(a, s -> s, same);
		a.unsynchronize();
		// Both lists were empty after replay's final clear, so each ends holding only the element
		// injected into it.
		b.inject("z");
		a.inject("y");
		assertEquals(List.of("y"), ls(a));
		assertEquals(List.of("z"), ls(b));
	}

	// A block move is mirrored as a block move
	@Test
	void mirrorsFollowBlockMoves() {
		W_ObservableList<String> src = W_ObservableList.ofAll("a", "b", "c", "d", "e"), bound = W_ObservableList.of(),
				synced = W_ObservableList.of();
		bound.bindTo(src);
		synced.synchronizeWith(src);
		Runnable mirrored = () -> assertEquals(List.of(ls(src), ls(src)), List.of(ls(bound), ls(synced)));
		// The arguments read as source index, target index in the result and block length: from
		// [a, b, c, d, e], moving two elements from 3 to 0 puts d, e in front.
		src.move(3, 0, 2);
		assertEquals(List.of("d", "e", "a", "b", "c"), ls(src));
		mirrored.run();
		src.move(0, 2, 2);
		assertEquals(List.of("a", "b", "d", "e", "c"), ls(src));
		mirrored.run();
	}

	@Test
	void synchronizedListsMapElements() {
		W_ObservableList<String> up = W_ObservableList.of(), low = W_ObservableList.of("q");
		// The mapper upper-cases elements on their way from low into up and lower-cases them on
		// the way back, so replay on up uses upper-case elements.
		up.synchronizeWith(low, new DefaultElementMapper<String, String>(String::toUpperCase, String::toLowerCase));
		Runnable mapped = () -> assertEquals(ls(low).stream().map(String::toUpperCase).toList(), ls(up));
		assertEquals(List.of("Q"), ls(up));
		replay(low, s -> s, mapped);
		replay(up, String::toUpperCase, mapped);
		up.unsynchronize();
		low.inject("z");
		assertEquals(List.of(), ls(up));
	}

	// An element removed as often as it was created leaves the inverse cache too
	@Test
	void elementMapperForgetsRemovedElements() {
		DefaultElementMapper<String, StringBuilder> m = new DefaultElementMapper<>(StringBuilder::new, StringBuilder::toString);
		StringBuilder made = m.create("a");
		// A second create of the same source makes two, so the first remove below still leaves
		// made resolvable to a, and only the second makes lookUp throw.
		m.create("a");
		m.remove("a");
		assertEquals("a", m.getInverse().lookUp(made));
		m.remove("a");
		assertThrows(IllegalStateException.class, () -> m.getInverse().lookUp(made));
	}

	/**
	 * Its only state is a parent property starting at null, which a parent list sets on insert and
	 * resets to null on removal or replacement.
	 */
	record Kid(SimpleObjectProperty<String> parent) {
		Kid() { this(new SimpleObjectProperty<>(null)); }
	}

	@Test
	void parentListSetsAndClearsParent() {
		W_ObservableList<Kid> kids = W_ObservableList.ofParent("P", Kid::parent);
		Kid a = new Kid(), b = new Kid();
		kids.inject(a);
		assertEquals("P", a.parent().get());
		// Replacing clears the parent of the outgoing element and sets it on the incoming one.
		kids.replaceAt(0, b);
		assertNull(a.parent().get());
		assertEquals("P", b.parent().get());
		kids.extractAt(0);
		assertNull(b.parent().get());
	}

	@Test
	void derivedListValues() {
		W_ObservableList<String> l = W_ObservableList.of();
		SimpleObjectProperty<String> wanted = new SimpleObjectProperty<>("y");
		IntBinding size = l.legacyObserveSize();
		BooleanBinding empty = l.legacyObserveIsEmpty(), hasX = l.legacyObserveContains("x"), hasWanted = l.legacyObserveContains(wanted);
		// Adding a listener makes each binding observed before it is read.
		List.of(size, empty, hasX, hasWanted).forEach(v -> v.addInvalidationListener(o -> { }));
		List<String> seen = new ArrayList<>();
		Runnable read = () -> seen.add(size.get() + " " + empty.isTrue() + " " + hasX.isTrue() + " " + hasWanted.isTrue());
		read.run();
		l.inject("x");
		read.run();
		l.inject("y");
		read.run();
		// [x, y] becomes [w, y], so hasX turns false while the size stays 2.
		l.replaceAt(0, "w");
		read.run();
		// hasWanted turns false although the list is unchanged, since the binding follows the
		// wanted property as well.
		wanted.set("z");
		read.run();
		l.clear();
		read.run();
		assertEquals(List.of("0 true false false", "1 false true false", "2 false true true", "2 false false true",
				"2 false false false", "0 true false false"), seen);
	}
}
