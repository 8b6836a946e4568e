// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

final class WSetImpl<E> implements WSet<E> {

	private final Set<E> set = new LinkedHashSet<>();

	@Override
	public int size() {
		return set.size();
	}

	@Override
	public boolean contains(E element) {
		return set.contains(element);
	}

	@Override
	public ObjectIterator<E> iterator() {
		return JdkCollectionBridge.asJdkObjectIterable(set).iterator();
	}

	@Override
	public WSet<E> inject(E element) {
		if (!set.add(element)) throw new IllegalArgumentException("element already present: " + element);
		return this;
	}

	@Override
	public WSet<E> extract(E element) {
		if (!set.remove(element)) throw new NoSuchElementException("no element " + element);
		return this;
	}

	@Override
	public WSet<E> extractIf(Predicate<? super E> predicate) {
		set.removeIf(predicate);
		return this;
	}

	@Override
	public WSet<E> clear() {
		set.clear();
		return this;
	}

	@Override
	public WSet<E> reset(ObjectIterable<E> elements) {
		List<E> copy = new ArrayList<>();
		elements.forEach(copy::add);
		set.clear();
		set.addAll(copy);
		return this;
	}

	@Override
	public <SOURCE> WSet<E> apply(SetChangeEvent<SOURCE> event, Function<SOURCE, E> mapping) {
		throw new UnsupportedOperationException("apply");
	}
}
