// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

import com.calnolio.base.collection.iterate.IntIterator;

public interface IIntList {

	IntIterator iterator();
}
