/*
 * Checks that each property flavour (boolean, int, float, double, nullable object and not-null
 * object) follows a bound source and keeps its last value once released. The fields pair each
 * target with a source. setSources writes one number k into every source, values reads the targets
 * in a fixed order, and expected(k) gives what values should return while the targets follow
 * sources set from k. The test binds each target and checks both the followed values and
 * getBinding. It then releases the targets through either unbind or releaseIfBoundOrSynchronized
 * and shows that later source writes no longer reach them.
 */
package ln.base_binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ln.base_binding.bool.W_ObservableBoolean;
import ln.base_binding.float32.SimpleFloatProperty;
import ln.base_binding.float64.SimpleDoubleProperty;
import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_binding.object.SimpleObjectProperty;

class PropertyTest {

	/**
	 * Targets start at 0 or "p" and sources at 1 or "s1", so expected(1) right after binding
	 * proves the source value was copied into the target.
	 */
	final W_ObservableBoolean b = W_ObservableBoolean.of(false), bs = W_ObservableBoolean.of(true);
	final SimpleIntProperty i = new SimpleIntProperty(0), is = new SimpleIntProperty(1);
	final SimpleFloatProperty f = new SimpleFloatProperty(0), fs = new SimpleFloatProperty(1);
	final SimpleDoubleProperty d = new SimpleDoubleProperty(0), ds = new SimpleDoubleProperty(1);
	final SimpleObjectProperty<String> o = new SimpleObjectProperty<>("p"), os = new SimpleObjectProperty<>("s1");
	final SimpleNotNullProperty<String> n = new SimpleNotNullProperty<>("p"), ns = new SimpleNotNullProperty<>("s1");

	void setSources(int k) {
		bs.set(k % 2 == 1);
		is.set(k);
		fs.set(k);
		ds.set(k);
		os.set("s" + k);
		ns.set("s" + k);
	}

	List<Object> values() {
		return List.of(b.isTrue(), i.get(), f.get(), d.get(), o.get(), n.get());
	}

	static List<Object> expected(int k) {
		// The casts matter because List.equals compares the boxed values: Integer 3 does not equal
		// Float 3f or Double 3.0. For k = 3 the list is [true, 3, 3f, 3.0, "s3", "s3"].
		return List.of(k % 2 == 1, k, (float) k, (double) k, "s" + k, "s" + k);
	}

	@Test
	void boundFollowsSourceAndKeepsLastValueAfterUnbind() {
		List<String> events = new ArrayList<>();
		o.addChangeListener((obs, old, now) -> events.add(old + ">" + now));
		b.bindTo(bs);
		i.bindTo(is);
		f.bindTo(fs);
		d.bindTo(ds);
		o.bindTo(os);
		n.bindTo(ns);
		assertTrue(b.isBound() && i.isBound() && f.isBound() && d.isBound() && o.isBound() && n.isBound());
		assertSame(bs, b.getBinding());
		assertSame(is, i.getBinding());
		assertSame(fs, f.getBinding());
		assertSame(ds, d.getBinding());
		assertSame(os, o.getBinding());
		assertSame(ns, n.getBinding());
		assertEquals(expected(1), values());
		setSources(2);
		assertEquals(expected(2), values());
		// the last source value is not read before unbinding, yet it is kept
		setSources(3);
		b.unbind();
		i.unbind();
		f.unbind();
		d.releaseIfBoundOrSynchronized();
		o.unbind();
		n.releaseIfBoundOrSynchronized();
		assertFalse(b.isBound() || i.isBound() || f.isBound() || d.isBound() || o.isBound() || n.isBound());
		// After release, writing 4 into the sources must leave every target at its expected(3)
		// value.
		setSources(4);
		assertEquals(expected(3), values());
		// The listener on o sees one event per source value while bound, and nothing for s4.
		assertEquals(List.of("p>s1", "s1>s2", "s2>s3"), events);
		// Once unbound, o takes its own value and its former source keeps "s4".
		o.set("own");
		assertEquals("own", o.get());
		assertEquals("s4", os.get());
	}
}
