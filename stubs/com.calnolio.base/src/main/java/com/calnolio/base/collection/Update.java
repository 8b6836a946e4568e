// Replacement for the module com.calnolio.base, which can't be had here.
package com.calnolio.base.collection;

public interface Update<T> {
}
