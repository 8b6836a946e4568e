/*
 * Checks observable maps: events and their order for each mutator, insertion order of the linked
 * map, reset going through the events, a bound map following its source, and values derived from a
 * map. jm copies a map into a TreeMap so comparisons ignore iteration order, and rec records each
 * event as kind, key, old value and new value, with old null for an add and new null for a
 * removal.
 */
package com.calnolio.binding.collection.map;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.base.collection.map.RMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.object.ObjectBinding;

import org.junit.jupiter.api.Test;

class ObservableMapTest {

	static Map<String, Integer> jm(RMap<String, Integer> m) {
		Map<String, Integer> r = new TreeMap<>();
		m.forEach(e -> r.put(e.key(), e.value()));
		return r;
	}

	static MapChangeListener<String, Integer> rec(List<String> ev) {
		return (m, c, k, o, n) -> ev.add(c + " " + k + " " + o + " " + n);
	}

	@Test
	void mutatorsFireEvents() {
		W_ObservableMap<String, Integer> m = W_ObservableMap.of();
		List<String> all = new ArrayList<>(), before = new ArrayList<>(), after = new ArrayList<>();
		m.addChangeListener(rec(all));
		m.onBeforeChange(rec(before)).onAfterChange(rec(after));
		m.inject("a", 1);
		m.replace("a", 2);
		// force replaces when the key exists (REPLACED a 2 3) and adds when it is missing (ADDED b
		// null 4), while inject only adds and replace only replaces.
		m.force("a", 3);
		m.force("b", 4);
		m.extract("a");
		assertEquals(Map.of("b", 4), jm(m));
		assertNull(m.getOrNull("a"));
		assertEquals(List.of("WILL_ADD a null 1", "ADDED a null 1", "WILL_REPLACE a 1 2", "REPLACED a 1 2",
				"WILL_REPLACE a 2 3", "REPLACED a 2 3", "WILL_ADD b null 4", "ADDED b null 4",
				"WILL_REMOVE a 3 null", "REMOVED a 3 null"), all);
		assertEquals(all.stream().filter(e -> e.startsWith("WILL")).toList(), before);
		assertEquals(all.stream().filter(e -> !e.startsWith("WILL")).toList(), after);
		all.clear();
		// Clearing fires one WILL_REMOVE and REMOVED pair per remaining entry, here only b.
		m.clear();
		assertEquals(0, m.size());
		assertEquals(List.of("WILL_REMOVE b 4 null", "REMOVED b 4 null"), all);
	}

	@Test
	void linkedMapKeepsInsertionOrder() {
		W_ObservableLinkedMap<String, Integer> m = W_ObservableLinkedMap.of();
		for (String k : List.of("k", "c", "x", "a"))
			m.inject(k, 1);
		// Forcing an existing key keeps its position, so c stays second with the value 9, and
		// removing x leaves k, c, a.
		m.force("c", 9);
		m.extract("x");
		assertEquals(List.of("k", "c", "a"), m.keys().collect(Collectors.toList()));
		assertEquals(List.of(1, 9, 1), m.values().collect(Collectors.toList()));
	}

	@Test
	void willEventsComeBeforeChange() {
		W_ObservableMap<String, Integer> m = W_ObservableMap.of();
		List<String> ev = new ArrayList<>();
		// Looking up the key inside the listener shows the map still holds the old value during
		// WILL_ events and the new one after.
		m.addChangeListener((s, c, k, o, n) -> ev.add(c + " " + s.getOrNull(k)));
		m.inject("a", 1);
		m.replace("a", 2);
		m.extract("a");
		assertEquals(List.of("WILL_ADD null", "ADDED 1", "WILL_REPLACE 1", "REPLACED 2", "WILL_REMOVE 2", "REMOVED null"), ev);
	}

	// reset goes through the events and the bound check, so bindings and bound maps follow it
	@Test
	void resetFiresEvents() {
		W_ObservableLinkedMap<String, Integer> linked = W_ObservableLinkedMap.of(), content = W_ObservableLinkedMap.of();
		W_ObservableMap<String, Integer> plain = W_ObservableMap.of(), bound = W_ObservableMap.of();
		content.inject("c", 3);
		content.inject("a", 2);
		linked.inject("a", 1);
		plain.inject("a", 1);
		// bound follows linked, so resetting linked must reach bound, and size on plain must move
		// from 1 to 2.
		bound.bindTo(linked);
		IntBinding size = plain.legacyObserveSize();
		size.addInvalidationListener(o -> { });
		assertEquals(1, size.get());
		plain.reset(content);
		linked.reset(content);
		assertEquals(2, size.get());
		assertEquals(Map.of("a", 2, "c", 3), jm(plain));
		assertEquals(Map.of("a", 2, "c", 3), jm(bound));
		// reset replaces the whole content in content's order, c before a, even though linked
		// already held a.
		assertEquals(List.of("c", "a"), linked.keys().collect(Collectors.toList()));
		// A bound map refuses reset with an AssertionError.
		assertThrows(AssertionError.class, () -> bound.reset(content));
	}

	@Test
	void boundMapFollowsSource() {
		W_ObservableMap<String, Integer> src = W_ObservableMap.of(), dst = W_ObservableMap.of();
		src.inject("a", 1);
		dst.inject("old", 0);
		// Binding drops dst's own "old" entry and copies the source.
		dst.bindTo(src);
		assertTrue(dst.isBound());
		assertEquals(Map.of("a", 1), jm(dst));
		src.inject("b", 2);
		assertEquals(Map.of("a", 1, "b", 2), jm(dst));
		src.replace("a", 3);
		assertEquals(Map.of("a", 3, "b", 2), jm(dst));
		src.extract("b");
		assertEquals(Map.of("a", 3), jm(dst));
		src.clear();
		assertEquals(Map.of(), jm(dst));
		// After unbind dst keeps its last content, empty after the clear, and ignores the source.
		dst.unbind();
		assertFalse(dst.isBound());
		src.inject("z", 5);
		assertEquals(Map.of(), jm(dst));
	}

	@Test
	void derivedMapValues() {
		W_ObservableMap<String, Integer> m = W_ObservableMap.of();
		IntBinding size = m.legacyObserveSize();
		BooleanBinding empty = m.legacyObserveIsEmpty(), hasK = m.legacyObserveContainsKey("k");
		ObjectBinding<Integer> k = m.legacyObserveValue("k");
		List.of(size, empty, hasK, k).forEach(v -> v.addInvalidationListener(o -> { }));
		List<String> seen = new ArrayList<>();
		Runnable read = () -> seen.add(size.get() + " " + empty.isTrue() + " " + hasK.isTrue() + " " + k.get());
		read.run();
		m.inject("k", 1);
		read.run();
		// Forcing k to 2 changes the value binding without changing the size; injecting j then
		// changes only size, and extracting k turns the value to null and hasK to false while one
		// entry remains.
		m.force("k", 2);
		read.run();
		m.inject("j", 3);
		read.run();
		m.extract("k");
		read.run();
		m.extract("j");
		read.run();
		assertEquals(List.of("0 true false null", "1 false true 1", "1 false true 2", "2 false true 2",
				"1 false false null", "0 true false null"), seen);
	}
}
