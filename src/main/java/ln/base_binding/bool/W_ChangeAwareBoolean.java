/*
 * Writable boolean that reports real value transitions: on each invalidation it reads the current
 * value and calls changed with the old and new values, but only when the value differs from the
 * last one it reported.
 */
package ln.base_binding.bool;

public abstract class W_ChangeAwareBoolean extends W_AbstractObservableBoolean
{

    private boolean previousValue;


    protected W_ChangeAwareBoolean(boolean initialValue)
    {
        super(initialValue);
        previousValue = initialValue;
    }


    protected abstract void changed(boolean oldValue, boolean newValue);


    @Override
    protected final void invalidated()
    {
        boolean currentValue = isTrue();

        if (previousValue == currentValue)
            return;

        boolean oldValue = previousValue;
        // previousValue is updated before changed runs, so a change triggered inside changed is
        // compared against the new value.
        previousValue = currentValue;
        changed(oldValue, currentValue);
    }

}
