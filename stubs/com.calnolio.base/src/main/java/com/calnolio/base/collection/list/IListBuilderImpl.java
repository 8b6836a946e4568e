// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import java.util.ArrayList;
import java.util.List;

final class IListBuilderImpl<E> implements IListBuilder<E> {

	private final List<E> list = new ArrayList<>();

	@Override
	public IListBuilder<E> inject(E element) {
		list.add(element);
		return this;
	}

	@Override
	public IList<E> build() {
		return new IListImpl<>(new ArrayList<>(list));
	}
}
