// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.iterate.underthehood;

import com.calnolio.base.collection.iterate.ObjectIterable;

public abstract class AbstractObjectIterable<T> implements ObjectIterable<T> {

	protected AbstractObjectIterable() {
	}
}
