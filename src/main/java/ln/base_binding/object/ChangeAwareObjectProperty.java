package ln.base_binding.object;

import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.Nullable;

/**
 * An object property that notifies its subclass when its content has changed.
 * <p/>
 * Note that the notification implies that the previous value and the new values are different. In case the new
 * value is an object, one should carefully implement the equals method and equal objects holding the same data.
 *
 * @param <T> the type of the object that the property holds currently
 */
public abstract class ChangeAwareObjectProperty<T> extends AbstractObjectProperty<T> {

    /**
     * Last value passed to changed, or the initial value; comparisons are against this, not
     * against each intermediate value.
     */
    private T previousValue;

    protected ChangeAwareObjectProperty() {
        this(null);
    }

    protected ChangeAwareObjectProperty(@Nullable T initialValue) {
        super(initialValue);
        previousValue = initialValue;
    }

    /**
     * Called when the property has been invalidated and its current value differs from the previously reported one.
     *
     * @param oldValue the old content
     * @param newValue the new content
     */
    protected abstract void changed(@Nullable T oldValue, @Nullable T newValue);

    @Override
    protected final void invalidated() {
        // Reading here revalidates the property eagerly, so every invalidation costs a
        // computation.
        T newValue = get();
        // Several invalidations that end on an equal value report nothing, for example A to B and
        // back to A between reads.
        if (EqualsAndHashCodeUtil.equals(previousValue, newValue)) return;
        T oldValue = previousValue;
        // Updated before the callback so a reentrant invalidation compares against the new value.
        previousValue = newValue;
        changed(oldValue, newValue);
    }

}
