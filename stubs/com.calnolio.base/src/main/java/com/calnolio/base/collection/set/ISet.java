// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.set;

import java.util.LinkedHashSet;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public interface ISet<E> extends RSet<E> {

	static <E> Collector<E, ?, ISet<E>> collector() {
		return Collectors.collectingAndThen(Collectors.toCollection(LinkedHashSet::new), ISetImpl::new);
	}
}
