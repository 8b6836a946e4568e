// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;

public interface WList<E> extends RList<E> {

	@SafeVarargs
	static <E> WList<E> of(E... elements) {
		return new WListImpl<>(new ArrayList<>(Arrays.asList(elements)));
	}

	static <E> WList<E> ofAll(ObjectIterable<? extends E> elements) {
		return WList.<E>of().injectAll(elements);
	}

	WList<E> injectAt(int index, E element);

	WList<E> injectAllAt(int index, ObjectIterable<? extends E> elements);

	E extractAtReturningElement(int index);

	// indices refer to the positions before any removal
	WList<E> extractAllAt(IIntList indices);

	WList<E> extractIf(Predicate<? super E> predicate);

	WList<E> replaceAt(int index, E element);

	// moves span elements starting at fromIndex so that the first of them ends at toIndex
	WList<E> move(int fromIndex, int toIndex, int span);

	WList<E> sort(Comparator<? super E> comparator);

	WList<E> reverse();

	// new[i] = old[reservoir[i]]
	WList<E> order(IIntList reservoir);

	WList<E> clear();

	WList<E> reset(ObjectIterable<E> elements);

	<SOURCE> WList<E> apply(ListChangeEvent<SOURCE> sourceEvent, Function<SOURCE, E> updater,
			Function<Update<SOURCE>, Update<E>> updateMapper);

	WList<E> updateAt(int index, Update<E> update);

	WList<E> fireUpdatedAt(int index, Update<E> update);

	WList<E> trimToSize();

	default WList<E> inject(E element) {
		return injectAt(size(), element);
	}

	default WList<E> injectAll(ObjectIterable<? extends E> elements) {
		return injectAllAt(size(), elements);
	}

	default WList<E> extractAt(int index) {
		extractAtReturningElement(index);
		return this;
	}

	// removes the first equal element; does nothing when there is none
	default WList<E> extract(E element) {
		int index = indexOf(element);
		if (index >= 0) extractAt(index);
		return this;
	}

	default WList<E> absent(E element) {
		return extract(element);
	}
}
