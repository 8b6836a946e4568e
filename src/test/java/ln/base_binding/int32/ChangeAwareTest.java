/*
 * Checks that change-aware int, object and boolean properties call their overridden changed hook
 * with the old and new values on each real change. Writes of an equal value make no call.
 */
package ln.base_binding.int32;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import ln.base_binding.bool.W_ChangeAwareBoolean;
import ln.base_binding.object.ChangeAwareObjectProperty;

import org.junit.jupiter.api.Test;

class ChangeAwareTest {

	// no listener is registered: changed is called from the property's own invalidation
	@Test
	void changedOnSet() {
		List<String> log = new ArrayList<>();
		ChangeAwareIntProperty i = new ChangeAwareIntProperty(1) {
			@Override
			protected void changed(int from, int to) { log.add("int " + from + ">" + to); }
		};
		ChangeAwareObjectProperty<String> o = new ChangeAwareObjectProperty<>("a") {
			@Override
			protected void changed(String from, String to) { log.add("object " + from + ">" + to); }
		};
		W_ChangeAwareBoolean b = new W_ChangeAwareBoolean(false) {
			@Override
			protected void changed(boolean from, boolean to) { log.add("bool " + from + ">" + to); }
		};
		i.set(2);
		// Writing the current value again adds no log entry.
		i.set(2);
		i.set(5);
		o.set("b");
		// A distinct String instance equal to "b" adds no entry, so values are compared with
		// equals, not by identity.
		o.set(new String("b"));
		b.set(true);
		b.set(true);
		b.set(false);
		assertEquals(List.of("int 1>2", "int 2>5", "object a>b", "bool false>true", "bool true>false"), log);
		assertEquals(5, i.get());
	}
}
