// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

import java.util.NoSuchElementException;

public interface RList<E> extends ObjectIterable<E> {

	int size();

	E get(int index);

	int indexOf(E element);

	@Override
	default ObjectIterator<E> iterator() {
		return new ObjectIterator<E>() {
			private int index = 0;

			@Override
			public boolean hasNext() {
				return index < size();
			}

			@Override
			public E next() {
				if (!hasNext()) throw new NoSuchElementException();
				return get(index++);
			}
		};
	}

	default E first() {
		return get(0);
	}
}
