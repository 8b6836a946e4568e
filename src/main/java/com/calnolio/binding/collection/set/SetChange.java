package com.calnolio.binding.collection.set;

/**
 * Tells users what happened to a set (or better what is about to happen).
 */
public enum SetChange {

    /**
     * Given value will be added to the set <b>after</b> the callback returns.
     */
    WILL_ADD(true),

    /**
     * Given value was added to the set. This is the new state.
     */
    ADDED(false),

    /**
     * Given value will be removed from the set <b>after</b> the callback returns.
     */
    WILL_REMOVE(true),

    /**
     * Given value was removed from the set. This is the new state.
     */
    REMOVED(false);

    /**
     * True for the WILL_ constants, which are sent before the backing set changes.
     */
    private final boolean willHappen;

    SetChange(final boolean willHappen) {
        this.willHappen = willHappen;
    }

    /**
     * Tells if an event has happened or if it will happen within this set.
     *
     * @return {@code true} if the event didn't happen yet; {@code false} if it did.
     */
    public boolean willHappen() {
        return willHappen;
    }

    /**
     * Tells if an event has already happened.
     *
     * @return {@code true} if so; {@code false} otherwise.
     */
    public boolean happened() {
        return ! this.willHappen;
    }
}
