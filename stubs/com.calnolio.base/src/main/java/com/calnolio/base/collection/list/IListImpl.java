// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import java.util.List;

final class IListImpl<E> implements IList<E> {

	private final List<E> list;

	// takes ownership of the given list, which nobody else may change
	IListImpl(List<E> list) {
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
}
