/*
 * Base for a readable boolean observable that caches its value in a primitive field and recomputes
 * it lazily. isTrue calls validateValue only while the inherited validity flag is cleared;
 * setValue and subclasses clear it through markInvalid. Each combinator (and, or, not, equality,
 * then) wraps this observable in a private nested binding whose compute reads arguments by index,
 * so results refresh whenever an input invalidates. Because every nested binding reads Bool
 * arguments through getArgAsBoolean, a null argument counts as false.
 */
package ln.base_binding.bool;

import ln.base_binding.ObservableValue;
import ln.base_binding._internal.AbstractObservableNullsafe;
import ln.base_binding.float32.AbstractFloatBinding;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.float32.ObservableFloat;
import ln.base_binding.float64.AbstractDoubleBinding;
import ln.base_binding.float64.DoubleBinding;
import ln.base_binding.float64.ObservableDouble;
import ln.base_binding.int32.AbstractIntBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_binding.notnull.AbstractNotNullBinding;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_binding.object.AbstractObjectBinding;
import ln.base_binding.object.ObjectBinding;
import ln.base_binding.object.ObservableObject;
import ln.base_data.other.Bool;
import ln.base_util.EqualsAndHashCodeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class R_AbstractObservableBoolean extends AbstractObservableNullsafe<Bool> implements R_ObservableBoolean
{

    /**
     * Last validated value, returned directly while the inherited validity flag holds.
     */
    private boolean currentValue;

    protected R_AbstractObservableBoolean()
    {
        // The no-argument constructor passes false to the parent and starts at false; the other
        // passes true together with the caller's initial value.
        super(false);
        currentValue = false;
    }

    protected R_AbstractObservableBoolean(boolean initialValue)
    {
        super(true);
        this.currentValue = initialValue;
    }

    @Override
    public final boolean isTrue()
    {
        // The permission check runs before any recompute, so AbstractBooleanBinding can reject
        // reads of an unobserved binding before compute touches its arguments.
        assertGetAllowed();
        if (!isValid()) {
            currentValue = validateValue();
            // markValid follows the store, so later reads return the cached field until the next
            // markInvalid.
            markValid();
        }
        return currentValue;
    }

    @Override
    public final boolean isFalse()
    {
        return !isTrue();
    }

    @Override
    @NotNull
    public final Bool getValueAsObject()
    {
        // Boxes through isTrue, so this takes the same assert and revalidation path as a primitive
        // read.
        return Bool.valueOf(isTrue());
    }

    @Override
    @NotNull
    public final BooleanBinding isEqualTo(boolean other)
    {
        // Yields true when the current value matches the constant, e.g. isEqualTo(false) on a
        // false observable gives true.
        return new EqualBinding<>(this, other);
    }

    @Override
    public final BooleanBinding not()
    {
        return new NotBinding(this);
    }

    @Override
    public final BooleanBinding and(ObservableValue<Bool> other)
    {
        return new AndBinding(this, other);
    }

    @Override
    public final BooleanBinding and(boolean other)
    {
        // The constant variants register only this observable as an argument; the constant is kept
        // in a field and never invalidates anything.
        return new AndConstBinding(this, other);
    }

    @Override
    public final BooleanBinding or(ObservableNullsafe<Bool> other)
    {
        return new OrBinding(this, other);
    }

    @Override
    public final BooleanBinding or(boolean other)
    {
        return new OrConstBinding(this, other);
    }

    @Override
    public final BooleanBinding isNotEqualTo(ObservableValue<Bool> other)
    {
        return new NotEqualBinding(this, other);
    }

    @Override
    public final BooleanBinding isNotEqualTo(boolean other)
    {
        return new NotEqualConstBinding(this, other);
    }

    @Override
    public final FloatBinding then(ObservableFloat whenTrue, ObservableFloat whenFalse)
    {
        return new FloatThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public final DoubleBinding then(ObservableDouble whenTrue, ObservableDouble whenFalse)
    {
        return new DoubleThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public final FloatBinding then(float whenTrue, float whenFalse)
    {
        return new FloatConstThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public final DoubleBinding then(double whenTrue, double whenFalse)
    {
        return new DoubleConstThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public final IntBinding then(ObservableInt whenTrue, ObservableInt whenFalse)
    {
        return new IntThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public IntBinding then(int whenTrue, int whenFalse)
    {
        return new IntConstThenBinding(this, whenTrue, whenFalse);
    }

    @Override
    public final <T> ObjectBinding then(ObservableObject<T> whenTrue, ObservableObject<T> whenFalse)
    {
        return new ObjectThenBinding<>(this, whenTrue, whenFalse);
    }

    @Override
    public final <T> Otherwise<T> then(@Nullable T whenTrue)
    {
        // No binding exists until otherwise is called on the returned lambda, and each otherwise
        // call builds a new OtherwiseBinding over this condition.
        return otherValue -> new OtherwiseBinding<>(this, whenTrue, otherValue);
    }

    @Override
    public <T> NotNullOtherwise<T> thenNN(@NotNull T whenTrue)
    {
        // Same two-step form as then, but the result is a NotNullOtherwiseBinding with non-null
        // branch values.
        return otherValue -> new NotNullOtherwiseBinding<>(this, whenTrue, otherValue);
    }


    protected final void setValue(boolean value)
    {
        // An unchanged value returns early, so writing the same value twice calls markInvalid only
        // for the first change.
        if (currentValue == value)
            return;

        // The field is stored before markInvalid; the default validateValue returns it, so the
        // next read yields the new value.
        currentValue = value;
        markInvalid();
    }

    /**
     * Default recomputation just returns the stored field; subclasses override it to derive the
     * value from elsewhere, such as a bound source.
     */
    protected boolean validateValue()
    {
        return currentValue;
    }


    // --------------------------------------------------------------------------------------------------

    private static class NotBinding extends AbstractBooleanBinding
    {

        /**
         * Negates its single argument; because null reads as false, a null argument gives true.
         */
        NotBinding(R_ObservableBoolean argument)
        {
            super(argument);
        }

        @Override
        protected boolean compute()
        {
            return !getArgAsBoolean(0);
        }

    }

    private static class AndBinding extends AbstractBooleanBinding
    {

        AndBinding(ObservableValue<Bool> a, ObservableValue<Bool> b)
        {
            super(a, b);
        }

        @Override
        protected boolean compute()
        {
            // Short-circuits, so the second argument is not read while the first is false, yet
            // both stay registered and either one invalidates this binding.
            return getArgAsBoolean(0) && getArgAsBoolean(1);
        }


    }

    private static class AndConstBinding extends AbstractBooleanBinding
    {

        private final boolean argB;


        AndConstBinding(ObservableValue<Bool> a, boolean argB)
        {
            super(a);
            this.argB = argB;
        }

        @Override
        protected boolean compute()
        {
            return getArgAsBoolean(0) && argB;
        }


    }

    private static class OrBinding extends AbstractBooleanBinding
    {

        OrBinding(ObservableValue<Bool> a, ObservableValue<Bool> b)
        {
            super(a, b);
        }

        @Override
        protected boolean compute()
        {
            // Short-circuits on a true first argument; the second is read only when the first is
            // false or null.
            return getArgAsBoolean(0) || getArgAsBoolean(1);
        }

    }

    private static class OrConstBinding extends AbstractBooleanBinding
    {

        private final boolean argB;

        OrConstBinding(ObservableValue<Bool> a, boolean argB)
        {
            super(a);
            this.argB = argB;
        }

        @Override
        protected boolean compute()
        {
            return getArgAsBoolean(0) || argB;
        }

    }

    private static class NotEqualBinding extends AbstractBooleanBinding
    {

        NotEqualBinding(ObservableValue<Bool> a, ObservableValue<Bool> b)
        {
            super(a, b);
        }

        @Override
        protected boolean compute()
        {
            // Exclusive or of the two arguments with null read as false, e.g. null against false
            // gives false, and null against true gives true.
            return getArgAsBoolean(0) != getArgAsBoolean(1);
        }

    }

    private static class NotEqualConstBinding extends AbstractBooleanBinding
    {

        private final boolean argB;
        
        NotEqualConstBinding(ObservableValue<Bool> a, boolean argB)
        {
            super(a);
            this.argB = argB;
        }

        @Override
        protected boolean compute()
        {
            return getArgAsBoolean(0) != argB;
        }

    }


    private static class FloatThenBinding extends AbstractFloatBinding
    {

        FloatThenBinding(R_ObservableBoolean condition, ObservableFloat whenTrue, ObservableFloat whenFalse)
        {
            // Argument order fixes the indexes compute uses: 0 is the condition, 1 the true
            // branch, 2 the false branch.
            super(condition, whenTrue, whenFalse);
        }

        @Override
        protected float compute()
        {
            // Only the selected branch is read, but a change in either branch still invalidates
            // this binding.
            return getArgAsBoolean(0) ? getArgAsFloat(1) : getArgAsFloat(2);
        }
    }

    private static class DoubleThenBinding extends AbstractDoubleBinding
    {

        DoubleThenBinding(R_ObservableBoolean condition, ObservableDouble whenTrue, ObservableDouble whenFalse)
        {
            super(condition, whenTrue, whenFalse);
        }

        @Override
        protected double compute()
        {
            return getArgAsBoolean(0) ? getArgAsDouble(1) : getArgAsDouble(2);
        }
    }

    private static class FloatConstThenBinding extends AbstractFloatBinding
    {

        private final float whenTrue;
        private final float whenFalse;

        FloatConstThenBinding(R_ObservableBoolean condition, float whenTrue, float whenFalse)
        {
            // Only the condition is registered as an argument; the two branch constants live in
            // fields.
            super(condition);
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        protected float compute()
        {
            return getArgAsBoolean(0) ? whenTrue : whenFalse;
        }

    }

    private static class DoubleConstThenBinding extends AbstractDoubleBinding
    {

        private final double whenTrue;
        private final double whenFalse;

        DoubleConstThenBinding(R_ObservableBoolean condition, double whenTrue, double whenFalse)
        {
            super(condition);
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        protected double compute()
        {
            return getArgAsBoolean(0) ? whenTrue : whenFalse;
        }

    }

    private static class IntThenBinding extends AbstractIntBinding
    {

        IntThenBinding(R_ObservableBoolean condition, ObservableInt whenTrue, ObservableInt whenFalse)
        {
            super(condition, whenTrue, whenFalse);
        }

        @Override
        protected int compute()
        {
            return getArgAsBoolean(0) ? getArgAsInt(1) : getArgAsInt(2);
        }

    }

    private static class IntConstThenBinding extends AbstractIntBinding
    {

        private final int whenTrue;
        private final int whenFalse;

        IntConstThenBinding(R_ObservableBoolean condition, int whenTrue, int whenFalse)
        {
            super(condition);
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        protected int compute()
        {
            return getArgAsBoolean(0) ? whenTrue : whenFalse;
        }

    }

    private static class ObjectThenBinding<T> extends AbstractObjectBinding
    {

        ObjectThenBinding(R_ObservableBoolean condition, ObservableValue<T> whenTrue, ObservableValue<T> whenFalse)
        {
            super(condition, whenTrue, whenFalse);
        }

        @Override
        protected T compute()
        {
            // getArgAsObject returns Object, so each branch value is cast unchecked to T.
            return getArgAsBoolean(0) ? (T)getArgAsObject(1) : (T)getArgAsObject(2);
        }

    }

    private static class OtherwiseBinding<T> extends AbstractObjectBinding<T>
    {

        @Nullable
        private final T whenTrue;
        @Nullable
        private final T whenFalse;

        OtherwiseBinding(@NotNull R_ObservableBoolean condition, @Nullable T whenTrue, @Nullable T whenFalse)
        {
            super(condition);
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        protected T compute()
        {
            // Either constant may be null, so this binding can yield null whichever way the
            // condition goes.
            return getArgAsBoolean(0) ? whenTrue : whenFalse;
        }

    }

    private static class NotNullOtherwiseBinding<T> extends AbstractNotNullBinding<T>
    {

        @NotNull
        private final T whenTrue;
        @NotNull
        private final T whenFalse;

        NotNullOtherwiseBinding(@NotNull R_ObservableBoolean condition, @NotNull T whenTrue, @NotNull T whenFalse)
        {
            super(condition);
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @NotNull
        @Override
        protected T compute()
        {
            // Both constants were required non-null at construction, so the result is non-null in
            // either branch.
            return getArgAsBoolean(0) ? whenTrue : whenFalse;
        }

    }

    private static class EqualBinding<T> extends AbstractBooleanBinding
    {

        private final boolean argB;


        private EqualBinding(ObservableValue<T> a, boolean argB)
        {
            super(a);
            this.argB = argB;
        }

        @Override
        protected boolean compute()
        {
            // Compares the argument, with null read as false, to the constant; e.g. a null
            // argument against false yields true.
            return EqualsAndHashCodeUtil.equals(getArgAsBoolean(0), this.argB);
        }

    }

}
