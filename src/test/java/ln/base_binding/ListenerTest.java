/*
 * Checks listener rules: invalidation listeners run before change listeners, invalidation fires
 * once per valid-to-invalid change, change listeners fire only on a different value, removing a
 * listener never added leaves stored ones working, and weak wrappers forward while their target is
 * reachable. inv and change build listeners that append their name to log, change adding old and
 * new value.
 */
package ln.base_binding;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.listener.WeakInvalidationListener;
import ln.base_binding.listener.WeakValueChangeListener;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;

import org.junit.jupiter.api.Test;

class ListenerTest {

	private final List<String> log = new ArrayList<>();

	private InvalidationListener inv(String name) {
		return o -> log.add(name);
	}

	private ValueChangeListener<Int32> change(String name) {
		return (o, a, b) -> log.add(name + " " + a.intValue() + ">" + b.intValue());
	}

	@Test
	void listen() {
		SimpleIntProperty p = new SimpleIntProperty(1);
		InvalidationListener i = inv("inv");
		ValueChangeListener<Int32> c = change("chg");
		p.addInvalidationListener(i);
		p.addChangeListener(c);
		// The invalidation listener logs first because the change listener is stored as one more
		// invalidation listener registered after it.
		p.set(2);
		assertEquals(List.of("inv", "chg 1>2"), log);
		p.removeInvalidationListener(i);
		p.removeChangeListener(c);
		p.set(3);
		assertEquals(2, log.size());
	}

	@Test
	void invalidationOncePerValidToInvalid() {
		SimpleIntProperty p = new SimpleIntProperty(1);
		p.addInvalidationListener(inv("inv"));
		p.set(2);
		p.set(3); // still invalid: no second event
		assertEquals(1, log.size());
		// Reading p makes it valid again, so the next set notifies once more.
		assertEquals(3, p.get());
		p.set(4);
		assertEquals(2, log.size());
	}

	@Test
	void changeOnlyOnRealChange() {
		SimpleIntProperty p = new SimpleIntProperty(1);
		BooleanBinding big = p.isGreaterThan(5);
		big.addChangeListener((o, a, b) -> log.add(a + ">" + b));
		p.set(2); // invalidates the binding, its value stays false
		assertEquals(List.of(), log);
		p.set(7);
		// big is still true, so this set invalidates it without a change event.
		p.set(8);
		assertEquals(List.of("false>true"), log);
		assertEquals(Bool.valueOf(true), big.getValueAsObject());
	}

	// removing an unregistered listener must neither throw nor disturb stored ones
	@Test
	void removeUnregistered() {
		InvalidationListener strayInv = inv("stray");
		ValueChangeListener<Int32> strayChg = change("stray");

		// Covers the three ways listeners are stored: none, exactly one, and several.
		SimpleIntProperty none = new SimpleIntProperty(0);
		none.removeInvalidationListener(strayInv);
		none.removeChangeListener(strayChg);
		none.addInvalidationListener(inv("n"));
		none.set(1);
		assertEquals(List.of("n"), log);

		log.clear();
		SimpleIntProperty oneInv = new SimpleIntProperty(0);
		oneInv.addInvalidationListener(inv("i"));
		oneInv.removeInvalidationListener(strayInv);
		oneInv.removeChangeListener(strayChg);
		oneInv.set(1);
		SimpleIntProperty oneChg = new SimpleIntProperty(0);
		oneChg.addChangeListener(change("c"));
		oneChg.removeChangeListener(strayChg);
		oneChg.removeInvalidationListener(strayInv);
		oneChg.set(1);
		assertEquals(List.of("i", "c 0>1"), log);

		log.clear();
		SimpleIntProperty several = new SimpleIntProperty(0);
		several.addInvalidationListener(inv("a"));
		several.addInvalidationListener(inv("b"));
		several.addChangeListener(change("c"));
		several.addChangeListener(change("d"));
		several.removeInvalidationListener(strayInv);
		several.removeChangeListener(strayChg);
		several.set(1);
		assertEquals(List.of("a", "b", "c 0>1", "d 0>1"), log);
	}

	// removing a dead weak listener that is not stored keeps the stored live one
	@Test
	void removeCollectedWeakKeepsLive() throws InterruptedException {
		InvalidationListener target = new InvalidationListener() {
			@Override
			public void invalidated(ObservableValue o) { }
		};
		WeakInvalidationListener weak = new WeakInvalidationListener(target);
		target = null;
		// Asks for collection up to 50 times; assumeTrue skips rather than fails the test when the
		// target survives.
		for (int i = 0; i < 50 && !weak.wasGarbageCollected(); i++) {
			System.gc();
			Thread.sleep(10);
		}
		assumeTrue(weak.wasGarbageCollected(), "target was not collected");

		SimpleIntProperty p = new SimpleIntProperty(0);
		p.addInvalidationListener(inv("live"));
		// weak was never added, so removing it must leave the live listener in place.
		p.removeInvalidationListener(weak);
		p.set(1);
		assertEquals(List.of("live"), log);
	}

	@Test
	void weakWrappersForwardWhileTargetLives() {
		SimpleIntProperty p = new SimpleIntProperty(0);
		InvalidationListener i = inv("inv");
		ValueChangeListener<Int32> c = change("chg");
		p.addInvalidationListener(new WeakInvalidationListener(i));
		p.addChangeListener(new WeakValueChangeListener<>(c));
		p.set(1);
		p.set(2);
		assertEquals(List.of("inv", "chg 0>1", "inv", "chg 1>2"), log);
		// Keeps i and c strongly reachable until here, so the weak wrappers cannot lose their
		// targets while the sets run.
		Reference.reachabilityFence(i);
		Reference.reachabilityFence(c);
	}
}
