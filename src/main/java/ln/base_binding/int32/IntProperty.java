package ln.base_binding.int32;

import ln.base_binding.nullsafe.NullsafeProperty;
import ln.base_data.num.Int32;

/**
 * Property holding an {@code int} value.
 *
 */
public interface IntProperty extends ObservableInt, NullsafeProperty<Int32> {

    //
    // set
    //

    /**
     * Sets the value.
     *
     * @param newValue  Value to store
     */
    void set(int newValue);

    //
    // UTILITIES AND CONVENIENCE METHODS
    //

    /**
     * Decrements the current value by 1 and returns the old value.
     *
     * @return The value before the decrement
     */
    default int getAndDecrement() {
        // This read-then-set is not atomic, and the subtraction wraps, so MIN_VALUE becomes
        // MAX_VALUE.
        int value = get();
        set(value - 1);
        return value;
    }

    /**
     * Increments the current value by 1 and returns the old value.
     *
     * @return The value before the increment
     */
    default int getAndIncrement() {
        // The addition wraps on overflow, so MAX_VALUE becomes MIN_VALUE; a bound property also
        // fails the doSetValue assertion.
        int value = get();
        set(value + 1);
        return value;
    }

    /**
     * Increments the current value by 1 and returns the new value.
     *
     * @return The value after the increment
     */
    default int incrementAndGet() {
        // The value is re-read through get(), so when set goes through a sync group the result is
        // whatever the group stored.
        increment();
        return get();
    }

    /**
     * Increments the current value by 1.
     */
    default void increment() {
        set(get() + 1);
    }

    /**
     * Increments the current value by the passed value.
     *
     * @param increment The amount to increment
     */
    default void increment(int increment) {
        set(get() + increment);
    }

    /**
     * Decrements the current value by 1.
     */
    default void decrement() {
        set(get() - 1);
    }

    /**
     * Decrements the current value by the passed value.
     *
     * @param decrement The amount to decrement
     */
    default void decrement(int decrement) {
        set(get() - decrement);
    }
}
