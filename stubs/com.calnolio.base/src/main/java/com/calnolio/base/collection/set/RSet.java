// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.set;

import com.calnolio.base.collection.iterate.ObjectIterable;

public interface RSet<E> extends ObjectIterable<E> {

	int size();
}
