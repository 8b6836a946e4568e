/*
 * Read contract for an observable boolean: direct reads through isTrue and isFalse, plus factories
 * that combine it with other observables or constants into derived bindings. The then overloads
 * pick between two values depending on this condition. The single-argument then and thenNN return
 * small interfaces, so the false value is supplied by a following otherwise call.
 */
package ln.base_binding.bool;

import ln.base_binding.ObservableValue;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.DoubleBinding;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_binding.object.ObjectBinding;
import ln.base_binding.object.ObservableObject;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface R_ObservableBoolean extends ObservableNullsafe<Bool>
{

    boolean isTrue();

    boolean isFalse();

    BooleanBinding and(ObservableValue<Bool> other);

    BooleanBinding and(boolean other);

    BooleanBinding or(ObservableNullsafe<Bool> other);

    BooleanBinding or(boolean other);


    /**
     * Overrides the generic equality factory only to narrow its return type to BooleanBinding.
     */
    @Override
    @NotNull
    BooleanBinding isEqualTo(@NotNull ObservableValue<Bool> other);

    @NotNull
    BooleanBinding isEqualTo(boolean other);

    BooleanBinding isNotEqualTo(ObservableValue<Bool> other);

    BooleanBinding isNotEqualTo(boolean other);


    BooleanBinding not();


    FloatBinding then(ObservableFloat whenTrue, ObservableFloat whenFalse);

    DoubleBinding then(ObservableDouble whenTrue, ObservableDouble whenFalse);

    FloatBinding then(float whenTrue, float whenFalse);

    DoubleBinding then(double whenTrue, double whenFalse);

    IntBinding then(ObservableInt whenTrue, ObservableInt whenFalse);

    IntBinding then(int whenTrue, int whenFalse);

    <T> ObjectBinding<T> then(ObservableObject<T> whenTrue, ObservableObject<T> whenFalse);

    <T> Otherwise<T> then(@Nullable T whenTrue);

    <T> NotNullOtherwise<T> thenNN(@NotNull T whenTrue);


    /**
     * Second step of then(whenTrue): otherwise supplies the false value and returns the finished
     * binding, as in cond.then("a").otherwise("b").
     */
    interface Otherwise<T>
    {
        ObjectBinding<T> otherwise(@Nullable T whenFalse);
    }

    /**
     * Like Otherwise, but both values must be non-null and the result is a NotNullBinding.
     */
    interface NotNullOtherwise<T>
    {
        NotNullBinding<T> otherwise(@NotNull T whenFalse);
    }

}
