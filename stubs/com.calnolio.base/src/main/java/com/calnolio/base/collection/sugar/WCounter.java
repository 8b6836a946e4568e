// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.sugar;

public interface WCounter<T> {

	static <T> WCounter<T> of() {
		return new WCounterImpl<>();
	}

	WCounter<T> inc(T element);

	// count > 0
	boolean contains(T element);

	// absent element -> NoSuchElementException; at 0 the element is dropped
	int decReturningCount(T element);
}
