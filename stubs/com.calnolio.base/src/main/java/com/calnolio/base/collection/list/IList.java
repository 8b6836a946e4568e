// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface IList<E> extends RList<E> {

	@SafeVarargs
	static <E> IList<E> of(E... elements) {
		return new IListImpl<>(new ArrayList<>(Arrays.asList(elements)));
	}

	static <E> IList<E> ofAll(ObjectIterable<? extends E> elements) {
		List<E> list = new ArrayList<>();
		elements.forEach(list::add);
		return new IListImpl<>(list);
	}
}
