/*
 * Checks mapped ("boxed") bindings derived from a nullable and a not-null object property. The
 * plain variants apply a function to the current value. The observable variants pick a child
 * observable and follow it until the parent value changes. watch counts invalidations per binding
 * and also allows reading them, while values reads each binding as a boxed object, so primitive
 * flavours appear as Bool, Float32, Float64 and Int32. The tests compare the read values and the
 * invalidation counts after each change, including a change of the selected child.
 */
package ln.base_binding.object;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import ln.base_binding.ObservableValue;
import ln.base_binding.bool.W_ObservableBoolean;
import ln.base_binding.float32.SimpleFloatProperty;
import ln.base_binding.float64.SimpleDoubleProperty;
import ln.base_binding.function.LNFunction;
import ln.base_binding.function.NullSafeFunction;
import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_data.num.Float32;
import ln.base_data.num.Float64;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;

class BoxedTest {

	/** Invalidations counted per binding; the listener also allows reading the binding. */
	static int[] watch(List<ObservableValue<?>> bindings) {
		// counts[k] belongs to bindings.get(k). The index copy is needed because the lambda can
		// capture only an effectively final variable.
		int[] counts = new int[bindings.size()];
		for (int k = 0; k < counts.length; k++) {
			int index = k;
			bindings.get(k).addInvalidationListener(obs -> counts[index]++);
		}
		return counts;
	}

	static int[] each(int count, int size) {
		int[] counts = new int[size];
		Arrays.fill(counts, count);
		return counts;
	}

	static List<Object> values(List<ObservableValue<?>> bindings) {
		return bindings.stream().<Object>map(ObservableValue::getValueAsObject).toList();
	}

	@Test
	void mappedBindingsFollowSource() {
		SimpleObjectProperty<String> o = new SimpleObjectProperty<>("ab");
		SimpleNotNullProperty<String> n = new SimpleNotNullProperty<>("ab");
		// Nine bindings. The casts to NullSafeFunction and LNFunction select between boxedNotNull
		// overloads that take a lambda. The variant with "default" supplies a fallback for a null
		// mapper result.
		List<ObservableValue<?>> bindings = List.of(o.boxedBoolean(s -> s.length() > 2), o.boxedFloat(s -> s.length() / 2f),
				o.boxedDouble(s -> s.length() / 4.0), o.boxedInt(String::length), o.boxedObject(s -> s + "!"),
				o.boxedNotNull(s -> s.isEmpty() ? null : s + "?", "default"), o.boxedNotNull((NullSafeFunction<String, String>) s -> s + "#"),
				n.boxedBoolean(s -> s.length() > 2), n.boxedNotNull((LNFunction<String, Integer>) String::length));
		int[] counts = watch(bindings);
		// For "ab": length 2 gives false, 2 / 2f = 1f, 2 / 4.0 = 0.5, 2, then the suffixed
		// strings. The last entry is a plain Integer because it comes from a not-null object
		// binding.
		assertEquals(List.of(Bool.valueOf(false), Float32.valueOf(1f), Float64.valueOf(0.5), Int32.valueOf(2), "ab!", "ab?", "ab#",
				Bool.valueOf(false), 2), values(bindings));
		o.set("abc");
		n.set("abc");
		assertEquals(List.of(Bool.valueOf(true), Float32.valueOf(1.5f), Float64.valueOf(0.75), Int32.valueOf(3), "abc!", "abc?", "abc#",
				Bool.valueOf(true), 3), values(bindings));
		// Each binding depends on only one of o or n, so each was invalidated exactly once by the
		// two writes.
		assertArrayEquals(each(1, 9), counts);
		// a null result of the mapper falls back to the default
		o.set("");
		// Index 5 is the mapper that returns null for an empty string.
		assertEquals("default", bindings.get(5).getValueAsObject());
	}

	/** Children of every flavour, set from k. */
	static final class Node {
		/**
		 * One writable child of each flavour, so the observable variants can select any of them.
		 */
		final W_ObservableBoolean flag;
		final SimpleFloatProperty f;
		final SimpleDoubleProperty d;
		final SimpleIntProperty i;
		final SimpleObjectProperty<String> o;
		final SimpleNotNullProperty<String> n;

		Node(int k) {
			flag = W_ObservableBoolean.of(k % 2 == 1);
			f = new SimpleFloatProperty(k);
			d = new SimpleDoubleProperty(k);
			i = new SimpleIntProperty(k);
			o = new SimpleObjectProperty<>("o" + k);
			n = new SimpleNotNullProperty<>("n" + k);
		}

		void set(int k) {
			flag.set(k % 2 == 1);
			f.set(k);
			d.set(k);
			i.set(k);
			o.set("o" + k);
			n.set("n" + k);
		}

		/** What the bindings of {@link #nestedBindings} show while following a node set from k. */
		static List<Object> expected(int k) {
			// The flag and the n value appear twice because both parents select them. The list
			// order matches nestedBindings.
			Bool flag = Bool.valueOf(k % 2 == 1);
			return List.of(flag, Float32.valueOf(k), Float64.valueOf(k), Int32.valueOf(k), "o" + k, "n" + k, flag, "n" + k);
		}
	}

	static List<ObservableValue<?>> nestedBindings(SimpleObjectProperty<Node> o, SimpleNotNullProperty<Node> n) {
		// Six bindings on the nullable parent, with "none" as the fallback for the not-null child,
		// then two on the not-null parent.
		return List.of(o.boxedObservableBoolean(x -> x.flag), o.boxedObservableFloat(x -> x.f), o.boxedObservableDouble(x -> x.d),
				o.boxedObservableInt(x -> x.i), o.boxedObservableObject(x -> x.o), o.boxedObservableNotNull(x -> x.n, "none"),
				n.boxedObservableBoolean(x -> x.flag), n.boxedObservableNotNull(x -> x.n));
	}

	@Test
	void nestedBindingsFollowCurrentChild() {
		Node first = new Node(1), second = new Node(3);
		SimpleObjectProperty<Node> o = new SimpleObjectProperty<>(first);
		SimpleNotNullProperty<Node> n = new SimpleNotNullProperty<>(first);
		List<ObservableValue<?>> bindings = nestedBindings(o, n);
		int[] counts = watch(bindings);
		assertEquals(Node.expected(1), values(bindings));
		first.set(2);
		assertEquals(Node.expected(2), values(bindings));
		o.set(second);
		n.set(second);
		assertEquals(Node.expected(3), values(bindings));
		// Two invalidations each: one when first's children changed and one when the parents
		// switched to second.
		assertArrayEquals(each(2, 8), counts);
		// the old child is no longer listened to, the new one is
		first.set(4);
		assertEquals(Node.expected(3), values(bindings));
		assertArrayEquals(each(2, 8), counts);
		// Only the current child, second, now invalidates the bindings, which adds one to each
		// count.
		second.set(6);
		assertEquals(Node.expected(6), values(bindings));
		assertArrayEquals(each(3, 8), counts);
	}
}
