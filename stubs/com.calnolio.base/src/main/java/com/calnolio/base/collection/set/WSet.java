// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.function.Function;
import java.util.function.Predicate;

public interface WSet<E> extends RSet<E> {

	static <E> WSet<E> of() {
		return new WSetImpl<>();
	}

	static <E> WSet<E> ofAll(ObjectIterable<? extends E> elements) {
		return WSet.<E>of().presentAll(elements);
	}

	// present element -> IllegalArgumentException
	WSet<E> inject(E element);

	// missing element -> NoSuchElementException
	WSet<E> extract(E element);

	WSet<E> extractIf(Predicate<? super E> predicate);

	WSet<E> clear();

	WSet<E> reset(ObjectIterable<E> elements);

	<SOURCE> WSet<E> apply(SetChangeEvent<SOURCE> event, Function<SOURCE, E> mapping);

	default WSet<E> present(E element) {
		return contains(element) ? this : inject(element);
	}

	default WSet<E> injectAll(ObjectIterable<? extends E> elements) {
		elements.forEach(this::inject);
		return this;
	}

	default WSet<E> presentAll(ObjectIterable<? extends E> elements) {
		elements.forEach(this::present);
		return this;
	}

	default WSet<E> absent(E element) {
		return contains(element) ? extract(element) : this;
	}

	default WSet<E> extractAll(ObjectIterable<? extends E> elements) {
		elements.forEach(this::extract);
		return this;
	}

	default WSet<E> absentAll(ObjectIterable<? extends E> elements) {
		elements.forEach(this::absent);
		return this;
	}

	default WSet<E> replace(E oldElement, E newElement) {
		return extract(oldElement).inject(newElement);
	}
}
