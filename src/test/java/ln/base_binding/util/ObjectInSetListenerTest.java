/*
 * Tests a listener that tells a consumer, for each set element passed through a mapper, whether
 * that element is in the set. It reports true on activation for elements already present and on
 * inject, false on extract, and nothing after deactivate.
 */
package ln.base_binding.util;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.base.collection.list.IList;
import com.calnolio.binding.collection.set.W_ObservableSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectInSetListenerTest {

	@Test
	void consumerFollowsMembership() {
		W_ObservableSet<String> s = W_ObservableSet.of(IList.of("a"));
		List<String> got = new ArrayList<>();
		ObjectInSetListener<String, String> listener = new ObjectInSetListener<>(s, (t, in) -> got.add(t + "=" + in));
		listener.activate(String::toUpperCase);
		s.inject("b");
		s.extract("a");
		assertEquals(List.of("A=true", "B=true", "A=false"), got);
		listener.deactivate();
		s.inject("c");
		assertEquals(3, got.size());
	}
}
