// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.sugar;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

final class WCounterImpl<T> implements WCounter<T> {

	private final Map<T, Integer> counts = new HashMap<>();

	@Override
	public WCounter<T> inc(T element) {
		counts.merge(element, 1, Integer::sum);
		return this;
	}

	@Override
	public boolean contains(T element) {
		return counts.containsKey(element);
	}

	@Override
	public int decReturningCount(T element) {
		Integer count = counts.get(element);
		if (count == null) throw new NoSuchElementException("no element " + element);
		if (count == 1) counts.remove(element);
		else counts.put(element, count - 1);
		return count - 1;
	}
}
