/*
 * Writable boolean contract that adds a primitive set to the nullsafe property operations and
 * narrows bindTo and getBinding to Bool.
 */
package ln.base_binding.bool;

import ln.base_binding.bool._internal.ObservableBooleanImpl;
import ln.base_binding.nullsafe.NullsafeProperty;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;

public interface W_ObservableBoolean extends R_ObservableBoolean, NullsafeProperty<Bool>
{

    /**
     * Returns a new instance on every call, unlike I_ObservableBoolean.of, which returns shared
     * constants.
     */
    static W_ObservableBoolean of(boolean value)
    {
        return new ObservableBooleanImpl(value);
    }


    void set(boolean value);

    @Override
    void bindTo(@NotNull ObservableNullsafe<Bool> observable);


    @Override
    @NotNull
    ObservableNullsafe<Bool> getBinding();

}
