/*
 * Tests that a list conversion binding keeps a target observable list equal to the source list
 * with each element passed through a converter, and that unbinding stops the mirroring. The first
 * test replays six kinds of list change on the source and compares the target after each one with
 * a copy mapped locally. The second test checks that the uninstallable variant hands each target
 * element it drops to a remove action, and on unbind(true) also hands over the elements still
 * left.
 */
package ln.base_binding.util;

import static org.junit.jupiter.api.Assertions.*;

import com.calnolio.binding.collection.list.W_ObservableList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ListSetConversionBindingTest {

	/**
	 * Copies any iterable into a fresh ArrayList in iteration order, so observable lists can be
	 * compared with plain List values by assertEquals.
	 */
	static <E> List<E> ls(Iterable<? extends E> it) {
		List<E> l = new ArrayList<>();
		it.forEach(l::add);
		return l;
	}

	/**
	 * Builds the expected target by applying the same "#" + i conversion as the binding, but
	 * computed from the source alone, so it never reads dst.
	 */
	static List<String> mapped(W_ObservableList<Integer> l) {
		return ls(l).stream().map(i -> "#" + i).toList();
	}

	@Test
	void targetMirrorsConvertedSource() {
		W_ObservableList<Integer> src = W_ObservableList.ofAll(2, 1);
		W_ObservableList<String> dst = W_ObservableList.of("old");
		ListSetConversionBinding<Integer, String> b = new ListSetConversionBinding<>(src, i -> "#" + i, s -> Integer.valueOf(s.substring(1)));
		b.bind(dst);
		// bind replaces what the target held before: "old" is gone and the target shows #2, #1 in
		// source order.
		assertEquals(List.of("#2", "#1"), ls(dst));
		// The steps cover insert, replace, move, remove, sort and reverse, so each kind of change
		// is checked on its own against the freshly mapped source.
		List<Consumer<W_ObservableList<Integer>>> steps = List.of(l -> l.inject(3), l -> l.replaceAt(0, 4),
				l -> l.move(0, 2, 1), l -> l.extractAt(0), l -> l.sort(Comparator.reverseOrder()), W_ObservableList::reverse);
		for (Consumer<W_ObservableList<Integer>> step : steps) {
			step.accept(src);
			assertEquals(mapped(src), ls(dst));
		}
		// After the six steps the source is [3, 4], so the target must read #3, #4.
		assertEquals(List.of("#3", "#4"), ls(dst));
		b.unbind();
		// Once unbound, a further source change must leave the target at its last mirrored
		// content.
		src.inject(5);
		assertEquals(List.of("#3", "#4"), ls(dst));
	}

	@Test
	void removeActionGetsEachDroppedTarget() {
		W_ObservableList<Integer> src = W_ObservableList.ofAll(1, 2, 3);
		W_ObservableList<String> dst = W_ObservableList.of();
		List<String> removed = new ArrayList<>();
		UninstallableListSetConversionBinding<Integer, String> b =
				new UninstallableListSetConversionBinding<>(src, i -> "#" + i, s -> Integer.valueOf(s.substring(1)), removed::add);
		b.bind(dst);
		// Replacing 1 with 4 drops "#1" from the target; removing index 1 of [4, 2, 3] then drops
		// "#2", leaving [4, 3].
		src.replaceAt(0, 4);
		src.extractAt(1);
		assertEquals(List.of("#4", "#3"), ls(dst));
		assertEquals(List.of("#1", "#2"), removed);
		// unbind(true) empties the target and reports the remaining "#4" and "#3" in target order
		// after the two earlier drops.
		b.unbind(true);
		assertEquals(List.of(), ls(dst));
		assertEquals(List.of("#1", "#2", "#4", "#3"), removed);
	}
}
