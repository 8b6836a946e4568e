/*
 * Tests a listener that passes each entry of an observable map to a consumer as the mapped key and
 * the value. When a key leaves, it reports 0, the value given at construction. Entries already
 * present are reported when the listener is activated, and nothing is reported after deactivate.
 */
package ln.base_binding.util;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.binding.collection.map.W_ObservableMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectInMapListenerTest {

	final W_ObservableMap<String, Integer> src = W_ObservableMap.of();
	final List<String> got = new ArrayList<>();
	final ObjectInMapListener<String, Integer, String> listener = new ObjectInMapListener<>(src, (k, v) -> got.add(k + "=" + v), 0);

	@Test
	void consumerFollowsEntries() {
		src.inject("a", 1);
		listener.activate(String::toUpperCase);
		src.inject("b", 2);
		src.extract("a");
		// "A=0" shows that removing "a" sends the constructor's 0, not the old value 1.
		assertEquals(List.of("A=1", "B=2", "A=0"), got);
		listener.deactivate();
		src.inject("c", 3);
		assertEquals(3, got.size());
	}

	@Test
	void replacedValueReachesConsumer() {
		src.inject("a", 1);
		listener.activate(String::toUpperCase);
		src.force("a", 2);
		src.replace("a", 3);
		// Each change of value, whether by force or by replace, reaches the consumer with the new
		// value.
		assertEquals(List.of("A=1", "A=2", "A=3"), got);
	}
}
