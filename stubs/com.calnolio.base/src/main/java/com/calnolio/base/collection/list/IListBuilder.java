// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

public interface IListBuilder<E> {

	static <E> IListBuilder<E> of() {
		return new IListBuilderImpl<>();
	}

	IListBuilder<E> inject(E element);

	IList<E> build();
}
