/*
 * Kinds of single-element list change, each in a pending form announced before the change and a
 * completed form announced after it.
 */
package com.calnolio.binding.collection.list;

public enum ListChange {

    WILL_ADD(true),

    ADDED(false),

    WILL_REPLACE(true),

    REPLACED(false),

    WILL_MOVE(true),

    MOVED(false),

    WILL_REVERSE(true),
    REVERSED(false),

    WILL_SORT(true),

    SORTED(false),

    WILL_REMOVE(true),

    REMOVED(false);

    /**
     * True for the WILL_ constants and false for their completed partners; happened is always its
     * negation.
     */
    private final boolean pending;

    private ListChange(boolean willHappen) {
        this.pending = willHappen;
    }

    public boolean willHappen() {
        return this.pending;
    }

    public boolean happened() {
        return !this.pending;
    }
}
