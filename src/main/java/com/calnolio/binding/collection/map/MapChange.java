package com.calnolio.binding.collection.map;

/**
 * A change in a {@link R_ObservableMap}.
 */
public enum MapChange {
    /** In a before change, {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will not include the new entry yet. */
    WILL_ADD(true),
    /** In an after change {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will include the new entry. */
    ADDED(false),
    /** In a before change, {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will return the old value yet. */
    WILL_REPLACE(true),
    /** In an after change, {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will return the new value. */
    REPLACED(false),
    /** In a before change, {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will still include the entry. */
    WILL_REMOVE(true),
    /** In an after change, {@link R_ObservableMap#keys()} and {@link R_ObservableMap#get(Object)}
     * will no longer include the entry of the changed key. {@link R_ObservableMap#getOrNull(Object)} will return null
     * until the key is added again. */
    REMOVED(false);


    /**
     * True for the WILL_ constants, which are fired before the delegate map is touched; false for
     * the past-tense constants, which are fired after it.
     */
    private final boolean willHappen;

    MapChange(boolean willHappen) {
        this.willHappen = willHappen;
    }

    /** Returns true if this change is a before change. Otherwise it is an after change. */
    public boolean willHappen() {
        // Exactly one of willHappen() and happened() is true for any constant.
        return willHappen;
    }

    /** Returns true if this change is an after change. Otherwise it is a before change. */
    public boolean happened() {
        return !willHappen;
    }
}
