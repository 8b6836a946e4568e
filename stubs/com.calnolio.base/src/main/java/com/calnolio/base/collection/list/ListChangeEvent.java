// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection.list;

public interface ListChangeEvent<E> {
}
