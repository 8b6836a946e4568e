// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.iterate;

import java.util.Iterator;

public interface ObjectIterator<T> extends Iterator<T> {
}
