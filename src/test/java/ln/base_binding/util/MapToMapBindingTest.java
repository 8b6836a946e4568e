/*
 * Tests a map binding that keeps a target observable map holding the source's keys, with values
 * passed through a mapper given at bind time, and passes each value the target drops to a remove
 * action. JUnit creates a new instance for each test method, so src, dst, removed and binding
 * start fresh in every test.
 */
package ln.base_binding.util;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.base.collection.map.RMap;
import com.calnolio.binding.collection.map.W_ObservableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class MapToMapBindingTest {

	/**
	 * Copies into a TreeMap so the comparison with Map.of does not depend on the observable map's
	 * iteration order.
	 */
	static Map<String, Integer> jm(RMap<String, Integer> m) {
		Map<String, Integer> r = new TreeMap<>();
		m.forEach(e -> r.put(e.key(), e.value()));
		return r;
	}

	final W_ObservableMap<String, Integer> src = W_ObservableMap.of(), dst = W_ObservableMap.of();
	final List<Integer> removed = new ArrayList<>();
	final MapToMapBinding<String, Integer> binding = new MapToMapBinding<>(src, removed::add);

	@Test
	void targetHoldsMappedValues() {
		src.inject("a", 1);
		dst.inject("old", 0);
		binding.bind(dst, v -> v * 10);
		assertEquals(Map.of("a", 10), jm(dst));
		src.inject("b", 2);
		src.extract("a");
		assertEquals(Map.of("b", 20), jm(dst));
		// Removing "a" reports the mapped value 10, not the source value 1; "old", which bind
		// cleared from the target, is not reported.
		assertEquals(List.of(10), removed);
		binding.unbind();
		src.inject("c", 3);
		assertEquals(Map.of("b", 20), jm(dst));
	}

	@Test
	void replacedValueIsMappedAndReported() {
		src.inject("a", 1);
		src.inject("b", 2);
		binding.bind(dst, v -> v * 10);
		src.force("a", 3);
		src.replace("b", 4);
		assertEquals(Map.of("a", 30, "b", 40), jm(dst));
		// Both force and replace on an existing key report the old mapped values, 10 and 20, and
		// the target then holds the new ones mapped, 30 and 40.
		assertEquals(List.of(10, 20), removed);
	}
}
