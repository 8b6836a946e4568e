/*
 * Provides two shared constant boolean observables; of returns one of them instead of allocating,
 * so of(true) is the same object as TRUE.
 */
package ln.base_binding.bool;

import ln.base_binding.bool._internal.ObservableBooleanImpl;

public interface I_ObservableBoolean extends R_ObservableBoolean
{
    static I_ObservableBoolean of(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    I_ObservableBoolean TRUE = new ObservableBooleanImpl(true);
    I_ObservableBoolean FALSE = new ObservableBooleanImpl(false);
}
