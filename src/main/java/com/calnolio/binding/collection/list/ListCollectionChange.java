/*
 * Kinds of whole-collection list change, paired like ListChange into pending and completed forms,
 * plus a WILL_CLEAR and CLEARED pair for clearing.
 */
package com.calnolio.binding.collection.list;

public enum ListCollectionChange {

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

    REMOVED(false),

    WILL_CLEAR(true),

    CLEARED(false);

    /**
     * True for each WILL_ constant; happened returns the opposite, so every constant answers
     * exactly one of the two as true.
     */
    private final boolean pending;

    private ListCollectionChange(boolean willHappen) {
        this.pending = willHappen;
    }

    public boolean willHappen() {
        return this.pending;
    }

    public boolean happened() {
        return !this.pending;
    }
}
