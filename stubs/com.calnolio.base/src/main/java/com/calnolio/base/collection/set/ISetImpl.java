// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.iterate.ObjectIterator;

import java.util.Set;

final class ISetImpl<E> implements ISet<E> {

	private final Set<E> set;

	// takes ownership of the given set, which nobody else may change
	ISetImpl(Set<E> set) {
		this.set = set;
	}

	@Override
	public int size() {
		return set.size();
	}

	@Override
	public boolean contains(E element) {
		return set.contains(element);
	}

	@Override
	public ObjectIterator<E> iterator() {
		return JdkCollectionBridge.asJdkObjectIterable(set).iterator();
	}
}
