// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.iterate;

import com.calnolio.base.collection.JdkCollectionBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.StreamSupport;

public interface ObjectIterable<T> extends Iterable<T> {

	@Override
	ObjectIterator<T> iterator();

	static <T> ObjectIterable<T> of() {
		return JdkCollectionBridge.asJdkObjectIterable(List.of());
	}

	default boolean isEmpty() {
		return !iterator().hasNext();
	}

	default boolean isPresent() {
		return !isEmpty();
	}

	default boolean contains(T element) {
		for (T e : this) {
			if (Objects.equals(e, element)) return true;
		}
		return false;
	}

	default ObjectIterable<T> filter(Predicate<? super T> predicate) {
		List<T> result = new ArrayList<>();
		for (T e : this) {
			if (predicate.test(e)) result.add(e);
		}
		return JdkCollectionBridge.asJdkObjectIterable(result);
	}

	default <R> ObjectIterable<R> map(Function<? super T, ? extends R> mapper) {
		List<R> result = new ArrayList<>();
		for (T e : this) {
			result.add(mapper.apply(e));
		}
		return JdkCollectionBridge.asJdkObjectIterable(result);
	}

	default <R, A> R collect(Collector<? super T, A, R> collector) {
		return StreamSupport.stream(spliterator(), false).collect(collector);
	}
}
