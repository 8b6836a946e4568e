// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

import java.util.Iterator;

public final class JdkCollectionBridge {

	private JdkCollectionBridge() {
	}

	// live view: each iterator() call iterates the given iterable anew
	public static <E> ObjectIterable<E> asJdkObjectIterable(Iterable<E> iterable) {
		return () -> {
			Iterator<E> it = iterable.iterator();
			return new ObjectIterator<E>() {
				@Override public boolean hasNext() { return it.hasNext(); }
				@Override public E next() { return it.next(); }
			};
		};
	}
}
