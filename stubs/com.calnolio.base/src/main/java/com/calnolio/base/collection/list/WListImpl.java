// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

final class WListImpl<E> implements WList<E> {

	private final ArrayList<E> list;

	WListImpl(ArrayList<E> list) {
		this.list = list;
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public E get(int index) {
		return list.get(index);
	}

	@Override
	public int indexOf(E element) {
		return list.indexOf(element);
	}

	@Override
	public WList<E> injectAt(int index, E element) {
		list.add(index, element);
		return this;
	}

	@Override
	public WList<E> injectAllAt(int index, ObjectIterable<? extends E> elements) {
		List<E> copy = new ArrayList<>();
		elements.forEach(copy::add);
		list.addAll(index, copy);
		return this;
	}

	@Override
	public E extractAtReturningElement(int index) {
		return list.remove(index);
	}

	@Override
	public WList<E> extractAllAt(IIntList indices) {
		// removed from the highest index down, so the lower ones stay valid
		TreeSet<Integer> sorted = new TreeSet<>(Comparator.reverseOrder());
		for (IntIterator it = indices.iterator(); it.hasNext(); ) {
			sorted.add(it.next());
		}
		for (int index : sorted) {
			list.remove(index);
		}
		return this;
	}

	@Override
	public WList<E> extractIf(Predicate<? super E> predicate) {
		list.removeIf(predicate);
		return this;
	}

	@Override
	public WList<E> replaceAt(int index, E element) {
		list.set(index, element);
		return this;
	}

	@Override
	public WList<E> move(int fromIndex, int toIndex, int span) {
		List<E> range = list.subList(fromIndex, fromIndex + span);
		List<E> moved = new ArrayList<>(range);
		range.clear();
		list.addAll(toIndex, moved);
		return this;
	}

	@Override
	public WList<E> sort(Comparator<? super E> comparator) {
		list.sort(comparator);
		return this;
	}

	@Override
	public WList<E> reverse() {
		Collections.reverse(list);
		return this;
	}

	@Override
	public WList<E> order(IIntList reservoir) {
		List<E> ordered = new ArrayList<>();
		for (IntIterator it = reservoir.iterator(); it.hasNext(); ) {
			ordered.add(list.get(it.next()));
		}
		list.clear();
		list.addAll(ordered);
		return this;
	}

	@Override
	public WList<E> clear() {
		list.clear();
		return this;
	}

	@Override
	public WList<E> reset(ObjectIterable<E> elements) {
		List<E> copy = new ArrayList<>();
		elements.forEach(copy::add);
		list.clear();
		list.addAll(copy);
		return this;
	}

	@Override
	public <SOURCE> WList<E> apply(ListChangeEvent<SOURCE> sourceEvent, Function<SOURCE, E> updater,
			Function<Update<SOURCE>, Update<E>> updateMapper) {
		throw new UnsupportedOperationException("apply");
	}

	@Override
	public WList<E> updateAt(int index, Update<E> update) {
		throw new UnsupportedOperationException("updateAt");
	}

	@Override
	public WList<E> fireUpdatedAt(int index, Update<E> update) {
		throw new UnsupportedOperationException("fireUpdatedAt");
	}

	@Override
	public WList<E> trimToSize() {
		list.trimToSize();
		return this;
	}
}
