package com.calnolio.binding.collection.set;

/**
 * Tells users what happened to a collection (or better what is about to happen).
 */
public enum SetCollectionChange {

    /**
     * The given {@link com.calnolio.base.collection.iterate.ObjectIterable} will be added
     * to the observable set <b>after</b> the listener returns.
     */
    WILL_ADD(true),

    /**
     * The given {@link com.calnolio.base.collection.iterate.ObjectIterable} has been added
     * to the observable set; the set is already updated.
     */
    ADDED(false),

    /**
     * The given {@link com.calnolio.base.collection.iterate.ObjectIterable} will be removed
     * from the observable set <b>after</b> the listener returns.
     */
    WILL_REMOVE(true),

    /**
     * The given {@link com.calnolio.base.collection.iterate.ObjectIterable} has been removed
     * from the observable set; the set is already updated.
     */
    REMOVED(false),

    /**
     * All elements of the regarding change event will be removed from the observable set <b>after</b>
     * the listener returns.
     */
    WILL_CLEAR(true),

    /**
     * All elements of the regarding change event have been removed from the observable set; the set
     * is already reset.
     */
    CLEARED(false);

    /**
     * True for the WILL_ constants. Listeners get them while the set still holds its old content.
     */
    private final boolean willHappen;

    SetCollectionChange(final boolean willHappen) {
        this.willHappen = willHappen;
    }

    /**
     * Tells if an event has happened or if it will happen within this collection.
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
